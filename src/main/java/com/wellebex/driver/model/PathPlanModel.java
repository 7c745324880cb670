/*
 * A mutable holder for one route-planning result: the list of path points, the distance, a yaw
 * flag, and a locus string. It is filled through the setters or through the four-argument
 * constructor.
 */
package com.wellebex.driver.model;

import java.util.List;

public class PathPlanModel {
    /**
     * These fields are package-private, so classes in this package can read or set them without
     * the accessors.
     */
    List<BDLatLng> bdLatLngs;
    double distance;

	boolean isYaw=false;
	String locus;

	public PathPlanModel() {
	}

	public List<BDLatLng> getBdLatLngs() {
		return bdLatLngs;
	}

	/**
	 * Boxes the primitive field, so the getter never returns null. The setter and the
	 * four-argument constructor unbox a Double, so passing null to them throws
	 * NullPointerException.
	 */
	public Double getDistance() {
		return distance;
	}

	public String getLocus() {
		return locus;
	}

	public boolean isYaw() {
		return isYaw;
	}

	public void setBdLatLngs(List<BDLatLng> bdLatLngs) {
		this.bdLatLngs = bdLatLngs;
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}

	public void setLocus(String locus) {
		this.locus = locus;
	}

	public void setYaw(boolean yaw) {
		isYaw = yaw;
	}

	/**
	 * Prints only the points and the distance, leaving out the yaw flag and the locus.
	 */
	@Override
	public String toString() {
		return "PathPlanModel{" +
				"bdLatLngs=" + bdLatLngs +
				", distance=" + distance +
				'}';
	}

	public PathPlanModel(List<BDLatLng> bdLatLngs, Double distance, boolean isYaw, String locus) {
		this.bdLatLngs = bdLatLngs;
		this.distance = distance;
		this.isYaw = isYaw;
		this.locus = locus;
	}
}
