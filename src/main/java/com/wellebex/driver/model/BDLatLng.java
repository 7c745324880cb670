/*
 * An immutable latitude/longitude pair that can be passed between Android components as a
 * Parcelable. The public constructor turns NaN or infinite input into the point (0, 0).
 */
package com.wellebex.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class BDLatLng implements Parcelable {

	private static final String simpleClassName;

	static {
		simpleClassName = BDLatLng.class.getSimpleName();
	}

	public final double latitude;
	public final double longitude;


	public BDLatLng(double latitude, double longitude) {
		// Both coordinates are zeroed when either one is bad, so new BDLatLng(Double.NaN, 116.4)
		// gives (0, 0).
		if (Double.isNaN(latitude) || Double.isNaN(longitude) || Double.isInfinite(latitude)|| Double.isInfinite(longitude)) {
			this.latitude = 0;
			this.longitude = 0;
		} else {
			this.latitude = 1E6 * latitude / 1E6;
			this.longitude = 1E6 * longitude / 1E6;
		}

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Latitude is written first and longitude second, and the Parcel constructor must read
		// them in that same order.
		out.writeDouble(latitude);
		out.writeDouble(longitude);

	}

	/**
	 * Android needs this public static CREATOR field to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<BDLatLng> CREATOR = new Parcelable.Creator<BDLatLng>() {
		@Override
		public BDLatLng createFromParcel(Parcel in) {
			return new BDLatLng(in);
		}

		@Override
		public BDLatLng[] newArray(int size) {
			return new BDLatLng[size];
		}
	};

	protected BDLatLng(Parcel in) {
		// Values read back from a Parcel skip the NaN and infinity check in the public
		// constructor.
		latitude = in.readDouble();
		longitude = in.readDouble();

	}
}
