/*
 * Builds two fixed tables of month-age entries, one for height and one for weight, for the sex
 * chosen at construction, and answers range queries over them. Each entry has a minimum and a
 * maximum standard value. The constructor fills both lists once, and after that the two lookups
 * only read them: each scans every entry and keeps those whose month age lies inside an inclusive
 * range. Results come back as raw Lists of HeightWeightValue that callers must cast. The two
 * single-letter methods at the end forward to the lookups unchanged.
 */
package com.bridarex.babygue.util;

import java.util.ArrayList;
import java.util.List;

public class StandardHeightWeightTable {

	/**
	 * Read only in the constructor to pick which set of entries to load; changing it later would
	 * not reload either list.
	 */
	private boolean male = true;
	
	/**
	 * Height entries in ascending month order: one per month from 0 through 12, then one every
	 * three months up to 81, making 36 entries. Because the List is raw, elements come out as
	 * Object and need a cast.
	 */
	private List heightValues = new ArrayList();
	/**
	 * Weight entries built on the same month sequence as the height list, so index i in both lists
	 * refers to the same month age.
	 */
	private List weightValues = new ArrayList();
	
	public StandardHeightWeightTable(boolean male) {
		// Both lists start empty here, so the order of the add calls below is the order in which
		// lookups return entries.
		this.male = male;
		
		// Each entry holds the month age and the minimum and maximum standard value
		if (this.male) {
			// Each entry receives this so it can reach its own table; HeightWeightValue only
			// stores the reference.
			this.heightValues.add(new HeightWeightValue(this, 0, 45.2f, 55.8f));
			this.heightValues.add(new HeightWeightValue(this, 1, 48.7f, 61.2f));
			this.heightValues.add(new HeightWeightValue(this, 2, 52.2f, 65.7f));
			this.heightValues.add(new HeightWeightValue(this, 3, 55.3f, 69.0f));
			this.heightValues.add(new HeightWeightValue(this, 4, 57.9f, 71.7f));
			this.heightValues.add(new HeightWeightValue(this, 5, 59.9f, 73.9f));
			this.heightValues.add(new HeightWeightValue(this, 6, 61.4f, 75.8f));
			this.heightValues.add(new HeightWeightValue(this, 7, 62.7f, 77.4f));
			this.heightValues.add(new HeightWeightValue(this, 8, 63.9f, 78.9f));
			this.heightValues.add(new HeightWeightValue(this, 9, 65.2f, 80.5f));
			this.heightValues.add(new HeightWeightValue(this, 10, 66.4f, 82.1f));
			this.heightValues.add(new HeightWeightValue(this, 11, 67.5f, 83.6f));
			// After month 12 the step widens to three months, so ages such as 13 or 14 have no
			// entry, and a range covering only them returns nothing.
			this.heightValues.add(new HeightWeightValue(this, 12, 68.6f, 85.0f));
			this.heightValues.add(new HeightWeightValue(this, 15, 71.2f, 88.9f));
			this.heightValues.add(new HeightWeightValue(this, 18, 73.6f, 92.4f));
			this.heightValues.add(new HeightWeightValue(this, 21, 76.0f, 95.9f));
			this.heightValues.add(new HeightWeightValue(this, 24, 78.3f, 99.5f));
			this.heightValues.add(new HeightWeightValue(this, 27, 80.5f, 102.5f));
			this.heightValues.add(new HeightWeightValue(this, 30, 82.4f, 105.0f));
			this.heightValues.add(new HeightWeightValue(this, 33, 84.4f, 107.2f));
			this.heightValues.add(new HeightWeightValue(this, 36, 86.3f, 109.4f));
			this.heightValues.add(new HeightWeightValue(this, 39, 87.5f, 110.7f));
			this.heightValues.add(new HeightWeightValue(this, 42, 89.3f, 112.7f));
			this.heightValues.add(new HeightWeightValue(this, 45, 90.9f, 114.6f));
			this.heightValues.add(new HeightWeightValue(this, 48, 92.5f, 116.5f));
			this.heightValues.add(new HeightWeightValue(this, 51, 94.0f, 118.5f));
			this.heightValues.add(new HeightWeightValue(this, 54, 95.6f, 120.6f));
			this.heightValues.add(new HeightWeightValue(this, 57, 97.1f, 122.6f));
			this.heightValues.add(new HeightWeightValue(this, 60, 98.7f, 124.7f));
			this.heightValues.add(new HeightWeightValue(this, 63, 100.2f, 126.7f));
			this.heightValues.add(new HeightWeightValue(this, 66, 101.6f, 128.6f));
			this.heightValues.add(new HeightWeightValue(this, 69, 103.0f, 130.4f));
			this.heightValues.add(new HeightWeightValue(this, 72, 104.1f, 132.1f));
			this.heightValues.add(new HeightWeightValue(this, 75, 105.3f, 133.8f));
			this.heightValues.add(new HeightWeightValue(this, 78, 106.5f, 135.6f));
			// Month 81 is the last height entry, so any range starting above 81 yields an empty
			// result.
			this.heightValues.add(new HeightWeightValue(this, 81, 107.9f, 137.6f));
			
			// Weight entries for the same branch, laid out month for month like the height entries
			// above.
			this.weightValues.add(new HeightWeightValue(this, 0, 2.26f, 4.66f));
			this.weightValues.add(new HeightWeightValue(this, 1, 3.09f, 6.33f));
			this.weightValues.add(new HeightWeightValue(this, 2, 3.94f, 7.97f));
			this.weightValues.add(new HeightWeightValue(this, 3, 4.69f, 9.37f));
			this.weightValues.add(new HeightWeightValue(this, 4, 5.25f, 10.39f));
			this.weightValues.add(new HeightWeightValue(this, 5, 5.66f, 11.15f));
			this.weightValues.add(new HeightWeightValue(this, 6, 5.97f, 11.72f));
			this.weightValues.add(new HeightWeightValue(this, 7, 6.24f, 12.20f));
			this.weightValues.add(new HeightWeightValue(this, 8, 6.46f, 12.60f));
			this.weightValues.add(new HeightWeightValue(this, 9, 6.67f, 12.99f));
			this.weightValues.add(new HeightWeightValue(this, 10, 6.86f, 13.34f));
			this.weightValues.add(new HeightWeightValue(this, 11, 7.04f, 13.68f));
			this.weightValues.add(new HeightWeightValue(this, 12, 7.21f, 14.00f));
			this.weightValues.add(new HeightWeightValue(this, 15, 7.68f, 14.88f));
			this.weightValues.add(new HeightWeightValue(this, 18, 8.13f, 15.75f));
			this.weightValues.add(new HeightWeightValue(this, 21, 8.61f, 16.66f));
			this.weightValues.add(new HeightWeightValue(this, 24, 9.06f, 17.54f));
			this.weightValues.add(new HeightWeightValue(this, 27, 9.47f, 18.36f));
			this.weightValues.add(new HeightWeightValue(this, 30, 9.86f, 19.13f));
			this.weightValues.add(new HeightWeightValue(this, 33, 10.24f, 19.89f));
			this.weightValues.add(new HeightWeightValue(this, 36, 10.61f, 20.64f));
			this.weightValues.add(new HeightWeightValue(this, 39, 10.97f, 21.39f));
			this.weightValues.add(new HeightWeightValue(this, 42, 11.31f, 22.13f));
			this.weightValues.add(new HeightWeightValue(this, 45, 11.66f, 22.91f));
			this.weightValues.add(new HeightWeightValue(this, 48, 12.01f, 23.73f));
			this.weightValues.add(new HeightWeightValue(this, 51, 12.37f, 24.63f));
			this.weightValues.add(new HeightWeightValue(this, 54, 12.74f, 25.61f));
			this.weightValues.add(new HeightWeightValue(this, 57, 13.12f, 26.68f));
			this.weightValues.add(new HeightWeightValue(this, 60, 13.50f, 27.85f));
			this.weightValues.add(new HeightWeightValue(this, 63, 13.86f, 29.04f));
			this.weightValues.add(new HeightWeightValue(this, 66, 14.18f, 30.22f));
			this.weightValues.add(new HeightWeightValue(this, 69, 14.48f, 31.43f));
			this.weightValues.add(new HeightWeightValue(this, 72, 14.74f, 32.57f));
			this.weightValues.add(new HeightWeightValue(this, 75, 15.01f, 33.89f));
			this.weightValues.add(new HeightWeightValue(this, 78, 15.30f, 35.41f));
			// Last weight entry at month 81, matching the end of the height list so both lookups
			// cover the same ages.
			this.weightValues.add(new HeightWeightValue(this, 81, 15.66f, 37.39f));
		} else {
			// Taken when the flag is false. It uses the same 36 month ages as the first branch
			// with different values, so entries of the two tables can be matched by month age.
			this.heightValues.add(new HeightWeightValue(this, 0, 44.7f, 55.0f));
			this.heightValues.add(new HeightWeightValue(this, 1, 47.9f, 59.9f));
			this.heightValues.add(new HeightWeightValue(this, 2, 51.1f, 64.1f));
			this.heightValues.add(new HeightWeightValue(this, 3, 54.2f, 67.5f));
			this.heightValues.add(new HeightWeightValue(this, 4, 56.7f, 70.0f));
			this.heightValues.add(new HeightWeightValue(this, 5, 58.6f, 72.1f));
			this.heightValues.add(new HeightWeightValue(this, 6, 60.1f, 74.0f));
			this.heightValues.add(new HeightWeightValue(this, 7, 61.3f, 75.6f));
			this.heightValues.add(new HeightWeightValue(this, 8, 62.5f, 77.3f));
			this.heightValues.add(new HeightWeightValue(this, 9, 63.7f, 78.9f));
			this.heightValues.add(new HeightWeightValue(this, 10, 64.9f, 80.5f));
			this.heightValues.add(new HeightWeightValue(this, 11, 66.1f, 82.0f));
			this.heightValues.add(new HeightWeightValue(this, 12, 67.2f, 83.4f));
			this.heightValues.add(new HeightWeightValue(this, 15, 70.2f, 87.4f));
			this.heightValues.add(new HeightWeightValue(this, 18, 72.8f, 91.0f));
			this.heightValues.add(new HeightWeightValue(this, 21, 75.1f, 94.5f));
			this.heightValues.add(new HeightWeightValue(this, 24, 77.3f, 98.0f));
			this.heightValues.add(new HeightWeightValue(this, 27, 79.3f, 101.2f));
			this.heightValues.add(new HeightWeightValue(this, 30, 81.4f, 103.8f));
			this.heightValues.add(new HeightWeightValue(this, 33, 83.4f, 106.1f));
			this.heightValues.add(new HeightWeightValue(this, 36, 85.4f, 108.1f));
			this.heightValues.add(new HeightWeightValue(this, 39, 86.6f, 109.4f));
			this.heightValues.add(new HeightWeightValue(this, 42, 88.4f, 111.3f));
			this.heightValues.add(new HeightWeightValue(this, 45, 90.1f, 113.3f));
			this.heightValues.add(new HeightWeightValue(this, 48, 91.7f, 115.3f));
			this.heightValues.add(new HeightWeightValue(this, 51, 93.2f, 117.4f));
			this.heightValues.add(new HeightWeightValue(this, 54, 94.8f, 119.5f));
			this.heightValues.add(new HeightWeightValue(this, 57, 96.4f, 121.6f));
			this.heightValues.add(new HeightWeightValue(this, 60, 97.8f, 123.4f));
			this.heightValues.add(new HeightWeightValue(this, 63, 99.3f, 125.3f));
			this.heightValues.add(new HeightWeightValue(this, 66, 100.7f, 127.2f));
			this.heightValues.add(new HeightWeightValue(this, 69, 102.0f, 129.1f));
			this.heightValues.add(new HeightWeightValue(this, 72, 103.2f, 130.8f));
			this.heightValues.add(new HeightWeightValue(this, 75, 104.4f, 132.5f));
			this.heightValues.add(new HeightWeightValue(this, 78, 105.5f, 134.2f));
			this.heightValues.add(new HeightWeightValue(this, 81, 106.7f, 136.1f));
			
			// Weight entries for this branch, again at the same month ages as its height entries.
			this.weightValues.add(new HeightWeightValue(this, 0, 2.26f, 4.65f));
			this.weightValues.add(new HeightWeightValue(this, 1, 2.98f, 6.05f));
			this.weightValues.add(new HeightWeightValue(this, 2, 3.72f, 7.46f));
			this.weightValues.add(new HeightWeightValue(this, 3, 4.40f, 8.71f));
			this.weightValues.add(new HeightWeightValue(this, 4, 4.93f, 9.66f));
			this.weightValues.add(new HeightWeightValue(this, 5, 5.33f, 10.38f));
			this.weightValues.add(new HeightWeightValue(this, 6, 5.64f, 10.93f));
			this.weightValues.add(new HeightWeightValue(this, 7, 5.90f, 11.40f));
			this.weightValues.add(new HeightWeightValue(this, 8, 6.13f, 11.80f));
			this.weightValues.add(new HeightWeightValue(this, 9, 6.34f, 12.18f));
			this.weightValues.add(new HeightWeightValue(this, 10, 6.53f, 12.52f));
			this.weightValues.add(new HeightWeightValue(this, 11, 6.71f, 12.85f));
			this.weightValues.add(new HeightWeightValue(this, 12, 6.87f, 13.15f));
			this.weightValues.add(new HeightWeightValue(this, 15, 7.34f, 14.02f));
			this.weightValues.add(new HeightWeightValue(this, 18, 7.79f, 14.90f));
			this.weightValues.add(new HeightWeightValue(this, 21, 8.26f, 15.85f));
			this.weightValues.add(new HeightWeightValue(this, 24, 8.70f, 16.77f));
			this.weightValues.add(new HeightWeightValue(this, 27, 9.10f, 17.63f));
			this.weightValues.add(new HeightWeightValue(this, 30, 9.48f, 18.47f));
			this.weightValues.add(new HeightWeightValue(this, 33, 9.86f, 19.29f));
			this.weightValues.add(new HeightWeightValue(this, 36, 10.23f, 20.10f));
			this.weightValues.add(new HeightWeightValue(this, 39, 10.60f, 20.90f));
			this.weightValues.add(new HeightWeightValue(this, 42, 10.95f, 21.69f));
			this.weightValues.add(new HeightWeightValue(this, 45, 11.29f, 22.49f));
			this.weightValues.add(new HeightWeightValue(this, 48, 11.62f, 23.30f));
			this.weightValues.add(new HeightWeightValue(this, 51, 11.96f, 24.14f));
			this.weightValues.add(new HeightWeightValue(this, 54, 12.30f, 25.04f));
			this.weightValues.add(new HeightWeightValue(this, 57, 12.62f, 25.96f));
			this.weightValues.add(new HeightWeightValue(this, 60, 12.93f, 26.87f));
			this.weightValues.add(new HeightWeightValue(this, 63, 13.23f, 27.84f));
			this.weightValues.add(new HeightWeightValue(this, 66, 13.54f, 28.89f));
			this.weightValues.add(new HeightWeightValue(this, 69, 13.84f, 29.95f));
			this.weightValues.add(new HeightWeightValue(this, 72, 14.11f, 30.94f));
			this.weightValues.add(new HeightWeightValue(this, 75, 14.38f, 32.00f));
			this.weightValues.add(new HeightWeightValue(this, 78, 14.66f, 33.14f));
			// Final entry at month 81; both branches end at the same age, so a range query gives
			// the same count of entries for either sex.
			this.weightValues.add(new HeightWeightValue(this, 81, 14.96f, 34.40f));
		}
	}
	
	/**
	 * Returns a new list of height entries whose month age lies in [minMonth, maxMonth], both ends
	 * inclusive, in table order. For example, (10, 15) gives months 10, 11, 12 and 15; (13, 14)
	 * gives an empty list; (5, 5) gives only the month 5 entry.
	 */
	public List getHeightsInMonthRange(int minMonth, int maxMonth) {
		List values = new ArrayList();
		
		// A reversed range such as (15, 10) skips the scan and returns the empty list; the bounds
		// are not swapped.
		if (minMonth <= maxMonth) {
			int numHeightValues = heightValues.size();
			HeightWeightValue hwv;
			// Linear scan over every entry. The ascending order is not used to stop early, so the
			// result does not depend on that order, only its sequence does.
			for (int i=0; i<numHeightValues; i++) {
				hwv = (HeightWeightValue) heightValues.get(i);
				// Both comparisons are inclusive, so an entry whose month equals either bound is
				// kept.
				if (hwv.monthAge>=minMonth && hwv.monthAge<=maxMonth) {
					// The entry object itself is added, not a copy, so a caller that changes
					// minValue or maxValue on a returned entry changes what later lookups see.
					values.add(hwv);
				}
			}
		}
		
		// Never null: on a reversed or unmatched range the caller gets an empty list and can
		// iterate without a check.
		return values;
	}
	
	/**
	 * Applies the same inclusive-range rule to the weight list; (0, 2) returns the month 0, 1 and
	 * 2 weight entries, in that order.
	 */
	public List getWeightsInMonthRange(int minMonth, int maxMonth) {
		List values = new ArrayList();
		
		// Reversed bounds return an empty list, as in the height lookup.
		if (minMonth <= maxMonth) {
			int numWeightValues = weightValues.size();
			HeightWeightValue hwv;
			for (int i=0; i<numWeightValues; i++) {
				hwv = (HeightWeightValue) weightValues.get(i);
				if (hwv.monthAge>=minMonth && hwv.monthAge<=maxMonth) {
					// As with heights, the shared entry object is returned, so edits through it
					// reach the table.
					values.add(hwv);
				}
			}
		}
		
		return values;
	}

	// Names other callers use for the methods above.
	public List a(int minMonth, int maxMonth) { return getHeightsInMonthRange(minMonth, maxMonth); }
	/**
	 * b passes its bounds straight to the weight lookup, so it keeps the inclusive bounds and the
	 * empty result on reversed ranges.
	 */
	public List b(int minMonth, int maxMonth) { return getWeightsInMonthRange(minMonth, maxMonth); }
}
