/*
 * Solves for whichever of initial and final position, initial and final velocity, acceleration and
 * time are unknown, assuming constant acceleration, by reading and writing the static fields of
 * Values. performCalculation makes four passes over the six quantities. Each missing quantity goes
 * to its calculate method, which picks a formula from the has-flags that are set. Every setter
 * marks its quantity known, so a result found early in a pass feeds the later steps and the next
 * pass.
 */
package com.allevel.kinematiculator;

class Calculate {
    /**
     * v is not read; all inputs and results go through the static fields of Values.
     */
    Calculate(Values v) {
        performCalculation();
    }

    private void performCalculation(){
        // Chains need more than one pass. With xi=0, xf=10, vi=0 and t=2, calculateVF finds
        // nothing in pass one, then calculateA gets a = (10 − 0 − 0)/(0.5·4) = 5, and pass two
        // gets vf = 0 + 5·2 = 10.
        for (int i = 0; i < 4; i++) {
            if (!Values.hasVF) {
                calculateVF();
            }
            if (!Values.hasVI)
                calculateVI();
            if (!Values.hasXI)
                calculateXI();
            if (!Values.hasXF)
                calculateXF();
            if (!Values.hasA)
                calculateA();
            if (!Values.hasT)
                calculateT();
        }
    }

    private void calculateXI() {
        if (Values.hasXF && Values.hasVI && Values.hasT && Values.hasA) {
            // xi = xf − vi·t − ½·a·t², the only route to xi here; xf=10, vi=0, t=2 and a=5 give 10
            // − 0 − 10 = 0.
            double r = Values.getXFValue() - (Values.getVIValue() * Values.getTValue())
                    - (0.5 * Values.getAValue() * (Math.pow(Values.getTValue(), 2)));
            Values.setXIValue(r);
        }
    }

    /**
     * The average-velocity result xf = xi + (vi + vf)/2·t is stored first. If xi, vi, a and t are
     * also known, the second formula overwrites it.
     */
    private void calculateXF() {
        if (Values.hasVI && Values.hasVF && Values.hasT) {
            double r = Values.getXIValue() + ((Values.getVIValue() + Values.getVFValue()) / 2) * Values.getTValue();
            Values.setXFValue(r);
        }
        if (Values.hasXI && Values.hasVI && Values.hasA && Values.hasT) {
            double r = Values.getXIValue() + (Values.getVIValue() * Values.getTValue())
                    + (0.5 * Values.getAValue() * (Math.pow(Values.getTValue(), 2)));
            Values.setXFValue(r);
        }
    }

    private void calculateVI() {
        // Branches are tried in order, and the first whose inputs are all known wins.
        if (Values.hasVF && Values.hasA && Values.hasT) {
                double r = Values.getVFValue() - Values.getAValue() * Values.getTValue();
                Values.setVIValue(r);
        } else if (Values.hasXF && Values.hasXI && Values.hasT && Values.hasA) {
            // From xf = xi + vi·t + ½at² solved for vi; t = 0 gives Infinity or NaN.
            double r = (Values.getXFValue() - Values.getXIValue() - (0.5 * Values.getAValue()
                    * Math.pow(Values.getTValue(), 2))) / Values.getTValue();
            Values.setVIValue(r);
        } else if (Values.hasVF && Values.hasA && Values.hasXI && Values.hasXF) {
            // vi² = vf² − 2a(xf − xi); Math.sqrt returns a non-negative root, or NaN when the
            // radicand is negative.
            double r = Math.sqrt(Math.pow(Values.getVFValue(), 2) - ((Values.getAValue() * 2) *
                    (Values.getXFValue() - Values.getXIValue())));
            Values.setVIValue(r);
        }
    }

    /**
     * vf = vi + a·t keeps its own sign. The square root has none, so that result is negated when
     * xi > xf and vf takes the sign of the displacement.
     */
    private void calculateVF() {
        if (Values.hasVI && Values.hasA && Values.hasT) {
            double r = Values.getVIValue() + Values.getAValue() * Values.getTValue();
            Values.setVFValue(r);
        } else if (Values.hasXI && Values.hasXF && Values.hasVI && Values.hasA) {
            double r = Math.sqrt(Math.pow(Values.getVIValue(), 2) + (Values.getAValue() * 2) * (Values.getXFValue() - Values.getXIValue()));
            if (Values.getXIValue() > Values.getXFValue()) {
                r *= -1;
            }
            Values.setVFValue(r);
        }
    }

    private void calculateT() {
        // && binds tighter than ||. The constant-velocity else branch runs only when xf, xi and vi
        // are known and either a is known to be 0 or vf is known to equal vi. There, vi = 0 gives
        // Infinity or NaN.
        if ((!Values.hasA || Values.getAValue() != 0.0) && (!Values.hasVF || Values.getVIValue() != Values.getVFValue()) || !Values.hasXF || !Values.hasXI || !Values.hasVI) {
            if (Values.hasVF && Values.hasVI && Values.hasA) {
                double r = (Values.getVFValue() - Values.getVIValue()) / Values.getAValue();
                Values.setTValue(r);
            } else if (Values.hasVI && Values.hasA && Values.hasXI && Values.hasXF) {
                // Quadratic formula for ½a·t² + vi·t − (xf − xi) = 0, taking the + root: vi=0, a=5
                // and xf−xi=10 give (0 + √100)/5 = 2.
                double r = (-Values.getVIValue() + Math.sqrt(Math.pow(Values.getVIValue(), 2) + 4 * (Values.getAValue() * 0.5)
                        * (Values.getXFValue() - Values.getXIValue())))
                        / (2 * (Values.getAValue() * 0.5));
                Values.setTValue(r);
            }
        } else {
            // constant velocity: time from displacement over velocity
            double r = (Values.getXFValue() - Values.getXIValue()) / Values.getVIValue();
            Values.setTValue(r);
        }
    }

    private void calculateA() {
        // The first branch with all inputs known wins: a = (vf − vi)/t, then a from vf² − vi² =
        // 2a(xf − xi), then a from the position equation.
        if (Values.hasVF && Values.hasVI && Values.hasT) {
                double r = (Values.getVFValue() - Values.getVIValue()) / Values.getTValue();
                Values.setAValue(r);
        } else if (Values.hasVF && Values.hasVI && Values.hasXI && Values.hasXF) {
            // xf = xi makes the divisor 0, giving Infinity or NaN.
            double r = (Math.pow(Values.getVFValue(), 2) - Math.pow(Values.getVIValue(), 2)) / ((Values.getXFValue() - Values.getXIValue()) * 2);
            Values.setAValue(r);
        } else if (Values.hasXF && Values.hasXI && Values.hasVI && Values.hasT) {
            double r = (Values.getXFValue() - Values.getXIValue() - Values.getVIValue() * Values.getTValue()) / (0.5 * Math.pow(Values.getTValue(), 2));
            Values.setAValue(r);
        } else if (Values.hasVF && Values.hasVI && Values.getVFValue() == Values.getVIValue()) {
            Values.setAValue(0);
        }
    }
}
