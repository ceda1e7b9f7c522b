package fr.velletro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Mirrors its checked state onto every Checkable view found inside it, at any depth.
 */
public class CheckableRelativeLayout extends RelativeLayout implements Checkable {
	/** The checked state */
	private boolean checked;

	/** The list of checkable children */
	private List checkableChildren;

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public CheckableRelativeLayout(Context context, int defStyle) {
		super(context);
		initState(null);
	}

	/**
	 * 
	 * @see View#View(Context, AttributeSet)
	 */
	public CheckableRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initState(attrs);
	}

	/**
	 * 
	 * @see View#View(Context, AttributeSet, int)
	 */
	public CheckableRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initState(attrs);
	}

	/**
	 * Initialise the state of the view
	 * 
	 * @param attrs
	 */
	private void initState(AttributeSet attrs) {
		checked = false;
		checkableChildren = new ArrayList(5);
	}

	/**
	 * Find the checkable children and add them to the list
	 * 
	 * @param root
	 */
	private void collectCheckables(View root) {
		// A Checkable that is also a ViewGroup is added and then searched, so its own Checkable
		// children are added too.
		if (root instanceof Checkable)
			checkableChildren.add(root);

		if (root instanceof ViewGroup) {
			for (int i = 0, n = ((ViewGroup) root).getChildCount(); i < n; i++) {
				collectCheckables(((ViewGroup) root).getChildAt(i));
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Checkable#isChecked()
	 */
	@Override
	public boolean isChecked() {
		return checked;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.ViewGroup#onFinishInflate()
	 */
	@Override
	protected void onFinishInflate() {
		// Children are collected only here, so views added after inflation never follow the
		// checked state.
		super.onFinishInflate();

		// Get all the checkable children
		for (int i = 0, n = getChildCount(); i < n; i++) {
			collectCheckables(getChildAt(i));
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Checkable#setChecked(boolean)
	 */
	@Override
	public void setChecked(boolean checked) {
		// Forces every collected child to the same value, so children that had drifted out of step
		// line up again.
		this.checked = checked;

		for (Checkable c : (List<Checkable>) checkableChildren) {
			c.setChecked(checked);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Checkable#toggle()
	 */
	@Override
	public void toggle() {
		// Each child is toggled separately, so a child whose state differs from the layout's stays
		// out of step after toggling.
		checked = !checked;

		for (Checkable c : (List<Checkable>) checkableChildren) {
			c.toggle();
		}
	}
}
