/*
 * Stand-in for the Baidu trace SDK's track processing options (not the real SDK): they are kept;
 * the stand-in returns the points as they were added.
 */
package com.baidu.trace.model;

public class ProcessOption {

    private TransportMode transportMode;
    private boolean needDenoise;
    private boolean needVacuate;
    private boolean needMapMatch;

    public void setTransportMode(TransportMode transportMode) {
        this.transportMode = transportMode;
    }

    public void setNeedDenoise(boolean needDenoise) {
        this.needDenoise = needDenoise;
    }

    public void setNeedVacuate(boolean needVacuate) {
        this.needVacuate = needVacuate;
    }

    public void setNeedMapMatch(boolean needMapMatch) {
        this.needMapMatch = needMapMatch;
    }
}
