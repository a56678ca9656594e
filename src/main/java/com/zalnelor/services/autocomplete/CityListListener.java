/*
 * Declares the callback that receives a loaded list of cities.
 */
package com.zalnelor.services.autocomplete;

import com.zalnelor.models.database.City;

import java.util.List;

public interface CityListListener {
	
	void onCitiesLoaded(List<City> cities);
}
