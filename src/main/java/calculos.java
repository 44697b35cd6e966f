import java.awt.Point;

/**
 * Helper geometry on integer screen points; both methods return doubles derived from the two
 * points' coordinates.
 */
public class calculos {

    public double comprimento(Point p1, Point p2) { // retorna o comprimento de uma linha definida por dois pontos
        System.out.println("x1" + p1.x + "Y1:" + p1.y + "X2 " + p2.x + " Y2 " + p2.y);        

        // Euclidean distance, e.g. (0,0) to (3,4) gives 5.
        return Math.sqrt(Math.pow((p1.x - p2.x), 2) + Math.pow((p1.y - p2.y), 2));
    }
    
    public double angulo(Point p1, Point p2) { // retorna o angulo de orientacao definido por dois pontos
        double alfa;

        // Vertical segments would make atan divide by zero, so they are handled in the else
        // branch.
        if (Math.abs(p1.x - p2.x) != 0) {
            // The cast to double keeps the slope fractional; the result is in degrees between -90
            // and 90.
            alfa = (Math.atan((p2.y - p1.y) / (double)(p2.x - p1.x)) * 180 / Math.PI);
        } else {
            if (p2.y > p1.y) {
                alfa = 90.;
            } else {
                // Equal points also land here and give -90.
                alfa = -90.;
            }
        }
        
        return alfa;
    }
}
