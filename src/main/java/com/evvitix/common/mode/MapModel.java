/*
 * Plain latitude/longitude pair; implementing Serializable lets it ride in an intent extra.
 */
package com.evvitix.common.mode;

import java.io.Serializable;

/**
 * A position (latitude, longitude), handed to the map screen in an intent.
 */
public class MapModel implements Serializable
{
	private double latitude;
	private double longitude;

	public double getLatitude()
	{
		return latitude;
	}

	public void setLatitude(double latitude)
	{
		this.latitude = latitude;
	}

	public double getLongitude()
	{
		return longitude;
	}

	public void setLongitude(double longitude)
	{
		this.longitude = longitude;
	}

	/**
	 * Fixed, so that Java serialization does not derive an id from the class shape.
	 */
	private static final long serialVersionUID = 1L;

}
