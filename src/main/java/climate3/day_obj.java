/*
 * Holds one day of 24 hourly values and derives the day's average, low and high from them, with
 * sunrise and sunset limiting which hours count. calc_all relies on setSunRiseSet having been
 * called first. It runs the average, then the high search, then the low search, and each stores
 * its result in fields. The get methods return those fields multiplied by a caller's scale factor.
 */
package climate3;

public class day_obj {
	
	hour_obj hour[];
	public int numHours = 0;		// number of hours counted
	float ave;
	float dailyLow;
	float dailyHigh;
	float activeHour;
	float monthlyAve;
	int hourLow, hourHigh;
	public int value = 0;
	/**
	 * Defaults of 0 and 24 make the daylight span the whole day until setSunRiseSet is called.
	 */
	float sunrise = 0;
	float sunset = 24;
	float total = 0;
	
	public day_obj() {
		// Every slot gets its own hour_obj, so the loops below can read hour[i].value without null
		// checks.
		hour = new hour_obj[24];		
		for ( int i=0; i < hour.length; i++ ) {
			hour[i] = new hour_obj();
		}
	}
	
	// set sunrise and sunset values
	public void setSunRiseSet(float rise, float set) {
		
		sunrise = rise;
		sunset = set;
	}
	
	// calculate all day stats			
	public void calc_all() {
				
		calc_ave();
		day_high();
		day_low();		
	}
	
	// calculate daily stats from 24 hour values
    public void calc_daily() {

    	// This is a plain 24-hour mean that ignores sunrise and sunset. Low and high start from
    	// hour 0 rather than from a sentinel, so negative values are handled too.
    	float total=0;

    	numHours=24;
    	dailyLow=hour[0].value;
    	dailyHigh=hour[0].value;
        for ( int i=0; i<hour.length; i++ ) {  // average temperature
        	total += hour[i].value;			
        	dailyLow=Math.min(dailyLow, hour[i].value);
        	dailyHigh=Math.max(dailyHigh, hour[i].value);
        }
        ave = total/numHours;
    }    
    
	// calculate average for day
    // assumes sunrise and sunset values are set prior to calling function
    public void calc_ave() {
       
    	total = 0;
       	numHours=0;
        for ( int i=0; i<hour.length; i++ ) {  // average temperature
        		total += hour[i].value;
        		numHours++;
        }
        
        // The sum covers all 24 hours but is divided by the daylight length, not by numHours. For
        // example, sunrise 6 and sunset 18 give total/12. If sunset is not after sunrise, the
        // average is 0.
        if ( sunset - sunrise > 0 ) {
        	ave = total/(sunset - sunrise);
        }
        else {
        	ave = 0;
        }
    }
    
    public void print_calc_ave() {
    	
    	// These locals shadow the fields, so this method only prints each hour and leaves the
    	// stored stats unchanged.
    	float dailyLow=100000000;
    	int hourLow = 0;
    	float total = 0;
    	int numHours = 0;
    	float ave;
           
        for ( int i=0; i<hour.length; i++ ) {  // average temperature
        	System.out.println(" avg h " + i + " value " + hour[i].value);
        	if ( i >= sunrise && i <= sunset ) {
        		if ( dailyLow > hour[i].value ) {
        			dailyLow = hour[i].value;
        			hourLow = i;
        		}
        		numHours++;
        	}
        	total += hour[i].value;
        }
      
        if ( sunset - sunrise > 0 ) {
        	ave = total/(sunset - sunrise);
        }
        else {
        	ave = 0;
        }
    }
    
    // find daily high 
    public void day_high() {
    	
    	dailyHigh=-1000;
        hourHigh=0;
        for ( int j=0; j<hour.length; j++ )
        	if ( j >= Math.ceil(sunrise) && j <= Math.floor(sunset) ) {
        		// Only hours strictly inside the rounded span are searched. For example, sunrise
        		// 6.5 and sunset 18.2 round to 7 and 18, so hours 8 to 17 are used.
        		if ( j > Math.ceil(sunrise) && j < Math.floor(sunset)) {
        			if ( dailyHigh < hour[j].value ) {
        				dailyHigh=hour[j].value;
        				hourHigh=j;
        			}	
        		}
        	}
        
        // If the sentinel is still there, no hour qualified, and the high falls back to 0.
        if ( dailyHigh == -1000 )
        	dailyHigh = 0;
    }
    
    // find daily low
    public void day_low() {
    
    	dailyLow=100000000;
        hourLow=0;
        for ( int k=0; k<hour.length; k++ ) {
        	if ( k >= Math.ceil(sunrise) && k <= Math.floor(sunset) ) {
        		if ( k > Math.ceil(sunrise) && k < Math.floor(sunset)) {
        			if ( dailyLow > hour[k].value ) {
        				dailyLow = hour[k].value;
        				hourLow = k;
        			}
        		}
        	}
        }
        
        // If no hour qualified, the sentinel is logged and replaced by 0.
        if ( dailyLow == 100000000 ) {
        	System.out.println(" dailyLow " + dailyLow + " sunrise " + 
        			Math.ceil(sunrise) + " sunset " + Math.floor(sunset));
        	dailyLow = 0;
        }
        
    }
        
	public void print_daily_low() {
    	System.out.println("hour low " + hourLow + " dailyLow " + dailyLow
    			+ " sunrise " + Math.ceil(sunrise) + 
    			" sunset " + Math.floor(sunset));		
	}
	
	public void print_daily_high() {
    	System.out.println("hour high " + hourHigh + " dailyHigh " + dailyHigh
    			+ " sunrise " + Math.ceil(sunrise) + 
    			" sunset " + Math.floor(sunset));		
	}

	// get average temperature
	public float getave(float sFact) {
		// Each getter multiplies the stored value by sFact and leaves the field itself unchanged.
		return ave*sFact;
	}
	
	// get daily low temperature
	public float getdailyLow(float sFact) {
		return dailyLow*sFact;
	}
	
	// get daily high temperature
	public float getdailyHigh(float sFact) {
		return dailyHigh*sFact;
	}
	
	// get active hour value
	public float getactiveHour(float sFact) {
		return activeHour*sFact;
	}
		
}
