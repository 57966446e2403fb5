/*
 * Builds a static table of conversion ratios keyed by "FROM TO" unit names. The table is seeded
 * with direct pairs, their inverses and identity ratios, then extended by chaining through
 * intermediate units; convert multiplies a value by the looked-up ratio.
 */
package com.ixrovia.datastream;

import com.ixrovia.datastream.values.DoubleValue;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * Conversions between different measure units.
 * 
 *
 */
public class MeasureUnitConverter {

	public static Map<String,Double> ratios = new HashMap<String,Double>();
	
	static {
		// m,km,miles,feet
		add(MeasureUnit.KMH,MeasureUnit.MPH,0.621371D);
		add(MeasureUnit.MS,MeasureUnit.MPH,2.23694D);
		add(MeasureUnit.METER,MeasureUnit.KM,0.001D);
		add(MeasureUnit.METER,MeasureUnit.FOOT,3.28084D);
		add(MeasureUnit.KM,MeasureUnit.MILE,0.621371D);
		add(MeasureUnit.KG, MeasureUnit.POUND, 2.20462262941D );
		add(MeasureUnit.SQ_METER, MeasureUnit.SQ_FOOT, 10.7639D );
		add(MeasureUnit.KW,MeasureUnit.HP,1.36D);
		
		tranzitiveClosure();
	}
	
	/**
	 * Stores four entries: both identities, the ratio and its inverse, e.g. KMH to MPH 0.621371
	 * and MPH to KMH about 1.609.
	 */
	protected static void add(MeasureUnit u1, MeasureUnit u2, Double ratio) {
		ratios.put(u1.name()+(" ")+ u1.name(), 1.0D);
		ratios.put(u2.name()+" "+u2.name(), 1.0D);
		ratios.put(u1.name()+" "+u2.name(), ratio);
		ratios.put(u2.name()+" "+u1.name(), 1/(ratio));
	}
	
	// Returns null when no ratio between the units is known.
	public static DoubleValue convert(DoubleValue value, MeasureUnit to ) {
		// Example: 100 KMH to MPH gives 62.1371 MPH; SECOND to SECOND gives null because SECOND is
		// never added, so not even its identity exists.
		Double ratio = ratios.get(value.getMeasureUnit().name()+" "+to.name());
		return ratio != null ? new DoubleValue(value.getValue()*ratio, to) : null;
	}
	
	protected static Double getRatio(MeasureUnit m1, MeasureUnit m2) {
		return ratios.get(m1.name()+" "+m2.name());
	}
	
	protected static void tranzitiveClosure() {
		
		// m1 is the intermediate unit chaining m2 -> m1 -> m3
		for (MeasureUnit m1: MeasureUnit.values() ) {
			for (MeasureUnit m2: MeasureUnit.values() ) {
				for (MeasureUnit m3: MeasureUnit.values() ) {
					
					Double r1 = getRatio(m2,m1);
					Double r2 = getRatio(m1,m3);
					
					if ( ! ( m1.equals(m2) )  
					      && ( ! m2.equals(m3) ) 
					      && ( ! m3.equals(m1) )
					      && r1 != null 
					      && r2 != null) {
						// Example: m2=METER, m1=KM, m3=MILE gives 0.001 * 0.621371 = 0.000621371
						// for METER to MILE, plus its inverse; entries added here are seen by
						// later iterations.
						add( m2 , m3 , r2 * r1 );
					}
				}
			}		
		}
	}
}
