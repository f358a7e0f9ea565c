package com.belvovio.watermark.internal.diagram.connector;

class UnitConverter {

    static double scaleToDouble(int emu) {
        return emu / DateConstants.emuPerPoint;
    }

    static int scaleToInt(double point) {
        double res;
        // Adding 0.5 before truncation rounds half up for non-negative results.
        res = point * DateConstants.emuPerPoint+ 0.5;
        return (int)res; //use cast to truncate un needed decimals
    }
}
