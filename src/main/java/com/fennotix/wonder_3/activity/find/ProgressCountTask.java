/*
 * Background countdown that scrolls the activity's refreshList toward the top in steps.
 * onPreExecute zeroes the activity's shared offset counter. doInBackground publishes each position
 * from the given start down to 0, pausing 8 ms between steps. onProgressUpdate hands each
 * published value to setSelection. The offset cap makes a long countdown jump straight to 0.
 */
package com.fennotix.wonder_3.activity.find;

import android.os.AsyncTask;

class ProgressCountTask extends AsyncTask {

	final Friend_newsActivity activity;

	ProgressCountTask(Friend_newsActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	protected String countDown(Integer... n) {

		// n[0] is the start position, so execute must be given at least one Integer.
		for (int i =n[0];i >= 0;i--) {
			publishProgress(new Integer[]{i});
            activity.offset++;
            // Starting at 40, positions 40 down to 25 are shown; that 16th step makes offset 16,
            // so 0 is published and the loop stops, while a start of 10 simply counts down to 0.
            if (activity.offset > 15) {
                publishProgress(new Integer[]{0});
                break;
            }
            try {
                Thread.sleep(8L);
            } catch(InterruptedException e) {
                e.printStackTrace();
            }		}		
		return null;
	}
	@Override
	protected Object doInBackground(Object[] params) {
		return this.countDown((Integer[]) params);
	}
	
	protected void finishTask(String result) {
		
		super.onPostExecute(result);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		this.finishTask((String) result);
	}

	@Override
	protected void onPreExecute() {
        // Reset here so the cap in countDown counts only this run's steps.
        activity.offset = 0;
		super.onPreExecute();
	}

	protected void updateSpinner(Integer... p) {
        activity.refreshList.setSelection(p[0]);
		super.onProgressUpdate(p);
	}
	
	@Override
	protected void onProgressUpdate(Object[] params) {
		this.updateSpinner((Integer[]) params);
	}
}
