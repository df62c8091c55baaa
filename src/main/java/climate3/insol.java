package climate3;

/**
 * Computes the hourly radiation falling on a surface of given tilt as three parts: direct, diffuse
 * from the sky and reflected from the ground. The parts are kept in fields, so the getters return
 * the values from the last call.
 */
public class insol {

    //________________________________________________

	float PI180 = (float) (Math.PI / 180);
	
	float tiltAng;
	float FACINX;
	float RFX;
	
	public insol(float tiltAngIn, float FACINXIn, float RFXIn) {
		tiltAng = tiltAngIn;
		FACINX = FACINXIn;
		RFX = RFXIn;
	}
	
    // _________________________________________
    // 
	//month, day and hour are 1 based
    float totSurRad = 0;
    float difSurRad;
    float refSurRad;
    float dirSurRad;
    /**
     * Month, day and hour are 1-based and index the hourly tables after subtracting 1, so a 0
     * throws ArrayIndexOutOfBoundsException.
     */
    public float calcTotSurRad(int month, int day, int hour) {
    	
    	angles ang = new angles(CC.latitude, tiltAng, FACINX);
    	ang.calc(month, day, hour);
        
    	float alt, altR, SKYVF, GRNDVF, ANGINC;
        float theta, thetaR, totHorRad, dirNorRad, dirHorRad, difHorRad;

        alt = ang.getAlt();
        altR = alt*PI180;
        // The sky view factor falls linearly with tilt: 0 degrees gives 1, 90 gives 0.5 and 180
        // gives 0. The ground view factor is the remainder.
        SKYVF = (180f - tiltAng) / 180f;
        GRNDVF = 1.f - SKYVF;
        ANGINC = ang.getAngInc();
        //=================================================
        totHorRad = CC.totalHorizRad.month[month-1].day[day-1].hour[hour-1].value;
        dirNorRad = CC.directNormalRad.month[month-1].day[day-1].hour[hour-1].value;
        // Direct normal is projected onto the horizontal by the sine of solar altitude. At 30
        // degrees altitude half of it remains.
        dirHorRad = dirNorRad * (float) Math.sin(altR);
        difHorRad = CC.diffuseRad.month[month-1].day[day-1].hour[hour-1].value;
        //=================================================

        //calculate surface radiation components
        //diffusion radiation
        difSurRad = difHorRad * SKYVF;
        //reflected radiation
        refSurRad = totHorRad * GRNDVF * RFX;
        //DirectRadiation
        theta = ANGINC;
        thetaR = theta*PI180;
        // At 60 degrees incidence, cos gives half of direct normal on the surface.
        dirSurRad = dirNorRad * (float) Math.cos(thetaR);

        totSurRad = dirSurRad + difSurRad + refSurRad;
        
        // Logs only January 1, hours 6 to 18. The log runs before the check below, so a negative
        // direct part can still appear in it.
        if (month == 1 && day == 1 && hour >= 6 && hour <= 18) {
			CC.debugOut.println("m " + month + " d " + day + " h " + hour+
					" alt " + alt + " tiltAng " + tiltAng + " totHorRad " + BTU(totHorRad) +
					" dirNorRad " + BTU(dirNorRad) + " dirHorRad " + BTU(dirHorRad) +
					" difHorRad " + BTU(difHorRad) + " totSurRad " + BTU(totSurRad) 
					+ " dirSurRad " + BTU(dirSurRad) + " difSurRad " + BTU(difSurRad)
					+ " refSurRad " + BTU(refSurRad)
					);
		}
        // Near or past 90 degrees of incidence the cosine is zero or negative, so the direct part
        // is dropped. Diffuse and ground-reflected parts do not depend on incidence and are kept.
        if (ANGINC > 89.9f) {
        	//if ANGINC gt 90 all projection is in the negative direction so no direct amount
        	totSurRad = difSurRad + refSurRad;
        	dirSurRad = 0;
        }
        return totSurRad;
    }
    
    //_______________________________________
    
    float getDifSurRad() {
    	return difSurRad;
    }
    
    float getRefSurRad() {
    	return refSurRad;
    }
    
    float getDirSurRad() {
    	return dirSurRad;
    }
    
    // =================================
    
	private float BTU(float val) {
		// Scales debug output only. Returned values keep the units of the hourly tables.
		return val * 0.317f;
	}
	

}
