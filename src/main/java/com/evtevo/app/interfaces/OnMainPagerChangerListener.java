/*
 * Callback contract for moving to the page at the given position.
 */
package com.evtevo.app.interfaces;

public interface OnMainPagerChangerListener {
     void changePage(int position);
}
