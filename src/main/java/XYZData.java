/**
 * <p>One x, y, z triple.</p> */
 
class XYZData {
    
    /**
     * Plain fields with no accessors; each starts at 0.0.
     */
    double x;
    double y;
    double z;
    
} // color data
