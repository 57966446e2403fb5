package com.ixrovia.datastream;

/**
 * StartSpeed to EndSpeed States
 */
public enum SprintState {
	/** Unknown start speed or end speed. */
	NOT_STARTED,
	/** Start speed passed but not reached end speed. */
	RUNNING,
	/** both start speed and end speed passed. */
	FINISHED
}
