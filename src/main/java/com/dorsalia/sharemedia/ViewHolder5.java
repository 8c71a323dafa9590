/*
 * Holds the child views of one list row and the position bound to it, so a recycled row need not
 * look them up again.
 */
package com.dorsalia.sharemedia;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder5 {

	ImageView imageview;
	TextView textappname;
	TextView textsize;
	Button btndelete;
	RelativeLayout relativeLayout;
	RelativeLayout selectedLayout;
	int id;
}
