package com.ixrovia.datastream;

/*************************************************************************
  Data Stream Framework 
  
  // DATA STREAM
  
  A data stream is a stream of data which can have zero to many producers and zero to many consumers.
  Each value in a data stream is identified by a unique identifier (StreamIdentifier).
  Data can be posted into a data stream. Processors registered on the data stream handle each posted value.
  Anyone interested in a value can pull from a data stream. If a value was recently requested, listeners
    are notified every time a new value comes.
  
*************************************************************************/
public class Readme {
}
