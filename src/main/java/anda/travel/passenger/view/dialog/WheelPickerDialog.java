/*
 * Single-list picker that wraps a WheelView. Items and the starting index are set with setItems,
 * and show() loads them into the wheel. When the user picks a row, the listener receives the index
 * and the text found at that index in the current list.
 */
package anda.travel.passenger.view.dialog;

import anda.travel.view.wheel.WheelView;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class WheelPickerDialog {

	private List<String> items = new ArrayList<>();
	private WheelView wheelView;
	/**
	 * A one-element array, so setItems can change the starting index that show() reads later.
	 */
	private int[] selectedIndex = new int[1];

	public WheelPickerDialog(Context context, String title, String negativeText, OnWheelSelectListener listener) {
		WheelView.Config config = new WheelView.Config.Builder(1, title, negativeText).build();
		WheelView.OnWheelChangedListener onWheelChangedListener = new WheelView.OnWheelChangedListener() {

			@Override
			public void onSelected(int[] selecteds) {
				// The text is looked up in items at selection time, so it comes from the most
				// recent list passed to setItems.
				listener.selected(selecteds[0], items.get(selecteds[0]));
			}

			@Override
			public void onScroll(int scrollY, int scrollCount, WheelView view) {
			}

			@Override
			public void onStart() {
			}
		};
		wheelView = new WheelView(context, config, onWheelChangedListener);

	}

	public WheelPickerDialog setItems(List<String> items, int selectedIndex) {
		if (this.items != null) {
			// Keeps the caller's list itself, so later changes to that list show up in both the
			// wheel and the callback.
			this.items = items;
		}
		this.selectedIndex[0] = selectedIndex;
		return this;
	}

	public WheelPickerDialog show() {
		// The first argument passes 0 as given, and the starting index comes from the last
		// setItems call, or 0 if there was none.
		wheelView.setData(0, items, selectedIndex != null ? selectedIndex[0] : 0);
		wheelView.show();
		return this;
	}

	public interface OnWheelSelectListener {

		void selected(int position, String s);

	}

}
