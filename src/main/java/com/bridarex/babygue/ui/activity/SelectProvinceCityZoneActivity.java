/*
 * Lets the user pick one level of a province, city and zone address from a list and returns the
 * updated address to the caller. The intent's "type" extra picks the level. The current
 * "provience", "city" and "zone" values do two jobs: they mark the existing choice, and they
 * locate the parent region. Cities are fetched with an index resolved from the province, and zones
 * with one resolved from the city. Choosing a different entry clears the levels below it and
 * returns RESULT_OK with all three values. Choosing the same entry, or pressing home, returns
 * RESULT_CANCELED.
 */
package com.bridarex.babygue.ui.activity;

import android.app.ActionBar;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bridarex.babygue.R;
import com.bridarex.babygue.util.ActionBarHelper;
import com.bridarex.babygue.util.ProvinceCityZoneTools;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectProvinceCityZoneActivity extends ListActivity {

	/**
	 * 1 means province, 2 city and 3 zone; any other value keeps the default title and shows an
	 * empty list.
	 */
	private int type = 0;
	private String province = "";
	private String city = "";
	private String zone = "";
	/**
	 * Row to scroll to in onCreate. The load methods set it as a side effect, and it stays 0 when
	 * the current value is empty or not in the list.
	 */
	private int selectedIndex = 0;
	
	private void updateActionBarTitle() {
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			ActionBarHelper.setupActionBar(actionBar);
			if (type == 1) { 
				actionBar.setTitle(R.string.selectprovince);
			} else if (type == 2) {
				actionBar.setTitle(R.string.selectcity);
			} else if (type == 3) {
				actionBar.setTitle(R.string.selectzone);
			}
		}
	}
	
	/**
	 * Returns null for an unknown type; onCreate then substitutes an empty list.
	 */
	private List currentRegionList() {
		if (type == 1) {
			return loadProvinces();
		} else if (type == 2) {
			return loadCities();
		} else if (type == 3) {
			return loadZones();
		}
		return null;
	}

	private List loadProvinces() {
		List provinceList = null;
		// The map from getProvinces holds province names under key 1 and, under key 0, one lookup
		// map per province; only the names are used here.
		Map<Integer, List> data = ProvinceCityZoneTools.getProvinces(getApplicationContext());
		//根据province名称找到在省份列表中的index
		if (data != null && data.size() > 1) {
			provinceList = data.get(1);
		}
		if (province != null && province.length() > 0 && provinceList != null) {
			if (provinceList.contains(province) == true) {
				selectedIndex = provinceList.indexOf(province);
			}
		}
		return provinceList;
	}

	/**
	 * Resolves the province to the index getCitiesByProvince expects, or returns -1 when the
	 * province is empty or any lookup fails. The name's position in the key-1 list selects the map
	 * at the same position in the key-0 list, and that map's value for the name is the result. For
	 * example, a province at position 4 reads entry 4 of the key-0 list and returns whatever
	 * integer that map stores under the name.
	 */
	private int findProvinceIndex() {
		if (province == null || province.length() == 0) {
			return -1;
		}
		
		int provinceIndex = -1;
		Map<Integer, List> data = ProvinceCityZoneTools.getProvinces(getApplicationContext());
		//根据province名称找到在省份列表中的index
		List provinceList = null;
		List provinceIndexList = null;
		if (data != null && data.size() > 1) {
			provinceList = data.get(1);
		}
		if (data != null && data.size() > 0) {
			provinceIndexList = data.get(0);
		}
		if (provinceList == null || provinceIndexList == null) {
			return -1;
		}
		int currentProvinceStartIndex = provinceList.indexOf(province);
		if (currentProvinceStartIndex < 0 || currentProvinceStartIndex >= provinceIndexList.size()) {
			return -1;
		}
		Map<String, Integer> cityIndexMap = (Map<String, Integer>)provinceIndexList.get(currentProvinceStartIndex);
		if (cityIndexMap == null || cityIndexMap.size() == 0) {
			return -1;
		}
		Log.d("SelectProvinceCityZoneActivity", "province: " + province + " : " + cityIndexMap.get(province));
		provinceIndex = cityIndexMap.get(province);
		return provinceIndex;
	}
	
	private List loadCities() {
		List cityList = null;
		// Without a resolvable province no cities are loaded and null is returned.
		int provinceIndex = findProvinceIndex();
		
		if (provinceIndex >= 0) {
			Map<Integer, List> data = ProvinceCityZoneTools.getCitiesByProvince(getApplicationContext(), provinceIndex);
			if (data != null && data.size() > 1) {
				cityList = (List<String>)data.get(1);
			}
			
			if (city != null && city.length() > 0 && cityList != null) {
				if (cityList.contains(city) == true) {
					selectedIndex = cityList.indexOf(city);
				}
			}
		}
		return cityList;
	}
	
	/**
	 * Same lookup as findProvinceIndex, one level down. The province is resolved first; then the
	 * city's position among the city names picks its map from the key-0 list, and that map's value
	 * for the city name is the index getZonesByCity expects.
	 */
	private int findCityIndex() {
		if (city == null || city.length() == 0) {
			return -1;
		}
		
		int cityIndex = -1;
		int provinceIndex = findProvinceIndex();
		if (provinceIndex < 0) {
			return -1;
		}
		
		Map<Integer, List> cityInfoMap = ProvinceCityZoneTools.getCitiesByProvince(getApplicationContext(), provinceIndex);
		List cityList = null;
		List cityParaList = null;
		if (cityInfoMap != null && cityInfoMap.size() > 0) {
			cityList = cityInfoMap.get(1);
		}
		if (cityInfoMap != null && cityInfoMap.size() > 1) {
			cityParaList = cityInfoMap.get(0);
		}
		if (cityParaList == null || cityList == null) {
			return -1;
		}
		//根据city在citylist中的位置，获取当前city的开始index
		int cityStartIndex = cityList.indexOf(city);
		if (cityStartIndex < 0 || cityStartIndex >= cityParaList.size()) {
			return -1;
		}
		
		//获取当前city的开始index
		Map<String, Integer> zoneMap = (Map<String, Integer>)cityParaList.get(cityStartIndex);
		if (zoneMap == null || zoneMap.size() == 0) {
			return -1;
		}
		Log.d("SelectProvinceCityZoneActivity", "city: " + city + " : " + zoneMap.get(city));
		cityIndex = zoneMap.get(city);
		return cityIndex;
	}
	private List loadZones() {
		List zoneList = null;
		int cityIndex = findCityIndex();
		if (cityIndex < 0)
			return null;
		
		// Zones come back as a plain list of names rather than a keyed map.
		zoneList = ProvinceCityZoneTools.getZonesByCity(getApplicationContext(), cityIndex);
		//根据zone名称找到在zone列表中的index
		if (zone != null && zone.length() > 0 && zoneList != null) {
			if (zoneList.contains(zone) == true) {
				selectedIndex = zoneList.indexOf(zone);
			}
		}
		return zoneList;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		type = intent.getIntExtra("type", 1);
		// The same "provience" key is written back into the result, so callers must read and write
		// exactly this key.
		province = intent.getStringExtra("provience");
		city = intent.getStringExtra("city");
		zone = intent.getStringExtra("zone");

		updateActionBarTitle();

		// Must run before setSelection, because loading the list is what sets selectedIndex.
		List titles = currentRegionList();
		if (titles == null)
			titles = new ArrayList<String>();
		final ArrayAdapter<String> aa = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, titles);
		setListAdapter(aa);
		
		setSelection(selectedIndex);
	}
	
	@Override
	protected void onListItemClick(ListView listView, View view, int position,
			long id) {
		// A null current value (extra absent) never equals the selection, so any pick then counts
		// as a change.
		boolean address_changed = false;
		String selected = listView.getItemAtPosition(position).toString();

		if (type == 1) {
			if (selected.equals(province) == false)
				address_changed = true;
			//如果是选择省份，则清空市、区
			if (address_changed == true) {
				province = selected;
				// A new province invalidates the old city and zone, which belonged to the previous
				// province.
				city = "";
				zone = "";
			}
		} else if (type == 2) {
			if (selected.equals(city) == false)
				address_changed = true;
			//如果是选择城市，则清空区
			if (address_changed == true) {
				city = selected;
				zone = "";
			}
		} else if (type == 3) {
			if (selected.equals(zone) == false)
				address_changed = true;
			if (address_changed == true) {
				zone = selected;
			}
		}
		// Re-selecting the current entry reports RESULT_CANCELED, so the caller gets RESULT_OK
		// only when the address changes.
		if (address_changed == false) {
			setResult(RESULT_CANCELED);
		} else {
			Intent data = new Intent();
			data.putExtra("provience", province);
			data.putExtra("city", city);
			data.putExtra("zone", zone);
			setResult(RESULT_OK, data);
		}
		finish();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case android.R.id.home:
	        	setResult(RESULT_CANCELED);
	            finish();
	            return true;
	    }
	    return super.onOptionsItemSelected(item);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with MobclickAgent.onResume to bracket the Umeng analytics session for this
		// screen.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
