/*
 * Physics helpers for a rough power estimate in watts. The estimate is the gain in kinetic energy
 * plus potential energy, divided by the run time. On top of that comes the power needed at the end
 * speed against air drag and rolling resistance. Speeds enter in km/h and are converted to m/s.
 */
package com.ixrovia.accelerationlib.utils;

public class PerformanceUtils
{
	public static double dragForce(double speed_ms, double dragCoeficient, double fronstalArea)
	{
		double density = 1.293;// -> (1.293 air)
		// Drag is v²·ρ·Cd·A/2. At 100 km/h (27.78 m/s), with Cd 0.3 and 2.4 m², this is about 359
		// N.
		return speed_ms * speed_ms * density * dragCoeficient * fronstalArea / 2;
	}

	/**
	 * approximative, not including the power losses
	 * 
	 */
	public static double estimatePower(double duration_seconds, double startSpeed_kmh, double endSpeed_kmh,
			double mass_kg, int height_meters)
	{
		double power_W = (kineticEnergy_kmh(endSpeed_kmh, mass_kg) - kineticEnergy_kmh(startSpeed_kmh, mass_kg) + potentialEnergy(
				mass_kg, height_meters)) / duration_seconds;

		// These are the forces that resist motion
		double windSpeed = kmh_to_ms(endSpeed_kmh);
		double dragCoeficient = 0.3;
		double fronstalArea = 2.4;
		// Force times end speed gives the power needed to hold that speed. The result is added to
		// the average power spent on energy gain.
		power_W += windSpeed * dragForce(windSpeed, dragCoeficient, fronstalArea);

		// assumes no slope
		power_W += windSpeed * rollingForce(mass_kg);

		return power_W;
	}

	public static double kineticEnergy(double speed_ms, double mass_kg)
	{
		return 0.5f * speed_ms * speed_ms * mass_kg;
	}

	public static double kineticEnergy_kmh(double speed_kmh, double mass_kg)
	{

		double speed_ms = kmh_to_ms(speed_kmh);
		return kineticEnergy(speed_ms, mass_kg);
	}

	public static double kmh_to_ms(double value_kmh)
	{
		// For example, 100 km/h gives 27.78 m/s.
		return value_kmh / 3.6;
	}

	public static void main(String[] args)
	{
		double kineticEnergy = kineticEnergy_kmh(60, 1300);
		kineticEnergy = kineticEnergy_kmh(100, 1300);

		double dragForce60kmh = dragForce(kmh_to_ms(100), 0.3, 2.2);
		double hpFromToyota = estimatePower(1, 95, 100, 1320, 0) * 1.34102;
		System.out.println(hpFromToyota);
	}

	public static double potentialEnergy(double mass_kg, double height_meters)
	{
		// Height is in meters. For example, 1000 kg raised 1 m gives 9810 J.
		return 9.81 * mass_kg * height_meters;
	}

	public static double rollingForce(double mass_kg)
	{
		// Rolling resistance is 2% of weight. For example, 1000 kg gives 196.2 N.
		return 0.02 * mass_kg * 9.81;
	}
}
