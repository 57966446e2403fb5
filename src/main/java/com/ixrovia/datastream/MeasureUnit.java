package com.ixrovia.datastream;

import android.os.SystemClock;

import com.ixrovia.datastream.values.DoubleValue;

/**
 * Measure Units, it's very useful to know what units your data is measured at 
 * so that you can know how to convert the units in the future.
 *
 */
public enum MeasureUnit {
	KMH("Kilometres per hour","km/h"),
	MPH("Miles per hour","mph"),
	/**
	 * Shares the symbol "ms" with MILLISECOND, so compare enum constants, not symbols.
	 */
	MS("Metre per second ","ms"),
	METER("meter","m"),
	MILE("mile","mile"),
	KM("kilometer","km"),
	DEGREE("degree","\u00b0"),
	FOOT("foot","ft"),
	SECOND("second","s"),
	MILLISECOND("millisecond","ms"),
	NANOSECOND("nanosecond","ns"),
	HZ("hertz","Hz"),
	/**
	 * Symbol shows the SI unit while the description is "g".
	 */
	GRAVITATIONAL_ACCELERATION("g","m/s^2"),
	UKNOWN("unknown","unk"),
	NONE("none","none"), // no measure. TODO: maybe change to null and not create a measure unit
	KG("kilogram","kg"), // mass/weight in metric system
	POUND("pound","lb"), // mass/weight in imperial system
	SQ_METER("square metre","sq m"), // area ~ surface
	SQ_FOOT("square foot ","sq ft"), // Square foot or foot squared is an (imperial unit) unit of area
	KW("Kilowatt","kw"), // power
	HP("Horsepower","hp"),
	DRAG_COEFFICIENT("drag coefficient","Cd"),
	/**
	 * Empty symbol, so formatted counts carry no suffix.
	 */
	COUNT("count",""),
	RPM("rpm","rpm"),
	/**
	 * CELSIUS and FAHRENHEITS share the description "temperature", so it does not identify the
	 * unit.
	 */
	CELSIUS("temperature","\u00b0C"),
	FAHRENHEITS("temperature","\u00b0F"),
	GRAMS_SECOND("grams/second","g/s"),
	/**
	 * Constant names feed MeasureUnitConverter keys via name(), so renaming these lowercase
	 * constants changes those keys.
	 */
	kPa("KiloPascal","kPa"),
	psi("Pounds per square inch","psi"),
	bar("Bar","bar");
			
	
	final String description;
	final String measureUnit;

	  /**
 	 * Instantiates a new measure unit.
 	 *
 	 * @param description the description
 	 * @param measureUnit the measure unit
 	 */
 	private MeasureUnit(String description,String measureUnit) {
	    this.description = description;
	    this.measureUnit = measureUnit;
	  }
	  
  /**
   * Gets the description.
   *
   * @return the description
   */
  public String getDescription() {
	    return description;
	  }
	
	  /**
 	 * Gets the measure unit.
 	 *
 	 * @return the measure unit
 	 */
 	public String getMeasureUnit() {
		  return measureUnit;
	  }
	  
	  /**
  	 * New instance.
  	 *
  	 * @param value the value
  	 * @return the double value
  	 */
	public DoubleValue newInstance(double value) {
		// Timestamped with SystemClock.elapsedRealtime, milliseconds since boot, not wall-clock
		// time.
		return new DoubleValue(value, SystemClock.elapsedRealtime(), this);
	}
}
