/*
 * Click handler for calendar day cells. It recovers the tapped cell's row and column from its
 * place in the view tree and reports them with that cell's dateGrid key.
 */
package com.fennotix.wonder_3.widget;

import android.view.View;
import android.view.ViewGroup;

class DayCellClickListener implements View.OnClickListener {
	final WDCalendar calendar;


	DayCellClickListener(WDCalendar calendar) {
		this.calendar = calendar;
	}

	@Override
	public void onClick(View view) {
		ViewGroup rowLayout = (ViewGroup) view.getParent();
		int row = 0;
		int column = 0;
		// 查找被点击单元格所在的列
		int i = 0;
		// The cell's index among its row's children is the column. The row's index in the date
		// container is the grid row, so both match dateGrid. A view that is not found gives index
		// 0.
		while (true) {
			if (i >= rowLayout.getChildCount()) {
				i = column;
				break;
			}
			if (view.equals(rowLayout.getChildAt(i))) {
				break;
			}
			++i;
		}
		// 查找所在的行
		ViewGroup gridLayout = (ViewGroup) rowLayout.getParent();
		int j = 0;
		while (true) {
			if (j >= gridLayout.getChildCount()) {
				j = row;
				break;
			}
			if (rowLayout.equals(gridLayout.getChildAt(j))) {
				break;
			}
			++j;
		}
		if (calendar.clickListener != null) {
			calendar.clickListener.onDayClick(j, i, calendar.dateGrid[j][i]);
		}

		return;
	}

}
