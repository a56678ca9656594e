/*
 * Replaces the owner's city list in place with the loaded cities, then passes the same cities to
 * the adapter's setCities.
 */
package com.zalnelor.services.autocomplete;

import com.zalnelor.models.database.City;

import java.util.List;

class CityChipsCallback implements CityListListener {
	
	final CityChipsAutocomplete owner;
	
	CityChipsCallback(CityChipsAutocomplete owner) {
		this.owner = owner;
	}
	
	@Override
	public void onCitiesLoaded(List<City> cities) {
		// Uses clear and addAll rather than reassignment, because the field is final and the
		// adapter was built with this list object.
		owner.cities.clear();
		owner.cities.addAll(cities);
		owner.adapter.setCities(cities);
	}
}
