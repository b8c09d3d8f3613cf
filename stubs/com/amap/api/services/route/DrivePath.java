/*
 * Stand-in for the AMap search SDK's DrivePath (com.amap.api.services.route): a driving path,
 * step by step.
 */
package com.amap.api.services.route;

import java.util.List;

public class DrivePath {

    private final List<DriveStep> steps;

    DrivePath(List<DriveStep> steps) {
        this.steps = steps;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }
}
