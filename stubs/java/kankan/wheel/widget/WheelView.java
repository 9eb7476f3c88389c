// Stand-in for the android-wheel widget (kankan.wheel.widget), which no registry serves: a
// vertical picker that draws the current item in the middle row with two neighbours above and
// below, moves by one item per item height of vertical drag, and tells its listeners of each
// change of the current item.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends View {

	/**
	 * Five rows are always shown in this stub; the android-wheel WheelView lets setVisibleItems
	 * change that count.
	 */
	private static final int VISIBLE_ITEMS = 5;

	private WheelViewAdapter viewAdapter;
	private int currentItem;
	private boolean cyclic;
	private boolean drawShadows = true;
	private Drawable centerDrawable;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int itemHeight;
	/** Vertical drag distance not yet turned into whole items. */
	private float dragOffset;
	private float lastY;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		paint.setTextSize(18 * density);
		paint.setTextAlign(Paint.Align.CENTER);
		// Each row is a fixed 36 dp high in this stub, while the library takes the row height from
		// its laid-out item views.
		itemHeight = (int) (36 * density);
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		requestLayout();
		invalidate();
	}

	public WheelViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** An index outside the items wraps round on a cyclic wheel and is ignored otherwise. */
	public void setCurrentItem(int index) {
		int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			index = (index % count + count) % count;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			invalidate();
			for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
				listener.onChanged(this, old, index);
			}
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setDrawShadows(boolean drawShadows) {
		this.drawShadows = drawShadows;
		invalidate();
	}

	public void setWheelBackground(int resource) {
		setBackgroundResource(resource);
	}

	/** The drawable is drawn over the middle row. */
	public void setWheelForeground(int resource) {
		centerDrawable = getContext().getDrawable(resource);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float width = 0;
		int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
		for (int i = 0; i < count; i++) {
			width = Math.max(width, paint.measureText(viewAdapter.getItemText(i).toString()));
		}
		int w = (int) width + itemHeight + getPaddingLeft() + getPaddingRight();
		int h = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(Math.max(h, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int centerY = getHeight() / 2;
		int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
		Paint.FontMetrics fm = paint.getFontMetrics();
		float baseline = -(fm.ascent + fm.descent) / 2;
		for (int offset = -VISIBLE_ITEMS / 2 - 1; offset <= VISIBLE_ITEMS / 2 + 1; offset++) {
			int index = currentItem + offset;
			if (cyclic && count > 0) {
				index = (index % count + count) % count;
			}
			if (index < 0 || index >= count) {
				continue;
			}
			paint.setColor(offset == 0 ? 0xFF222222 : 0xFF999999);
			paint.setFakeBoldText(offset == 0);
			float y = centerY + offset * itemHeight + dragOffset + baseline;
			canvas.drawText(viewAdapter.getItemText(index).toString(), getWidth() / 2f, y, paint);
		}
		if (drawShadows) {
			paint.setColor(0x88FFFFFF);
			// This stub draws flat translucent bands above and below the middle row, where the
			// library draws gradient shadows.
			canvas.drawRect(0, 0, getWidth(), centerY - itemHeight / 2, paint);
			canvas.drawRect(0, centerY + itemHeight / 2, getWidth(), getHeight(), paint);
		}
		if (centerDrawable != null) {
			centerDrawable.setBounds(0, centerY - itemHeight / 2, getWidth(), centerY + itemHeight / 2);
			centerDrawable.draw(canvas);
		}
	}

	/** Dragging down shows earlier items, dragging up later ones. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || viewAdapter == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			dragOffset = 0;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			dragOffset += event.getY() - lastY;
			lastY = event.getY();
			int items = (int) (dragOffset / itemHeight);
			if (items != 0) {
				dragOffset -= items * itemHeight;
				moveBy(-items);
			}
			invalidate();
			return true;
		// On release this stub snaps straight to the nearest item, with no fling and no animated
		// settle, unlike the library's scroller.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int rest = Math.round(dragOffset / itemHeight);
			dragOffset = 0;
			if (rest != 0) {
				moveBy(-rest);
			}
			invalidate();
			return true;
		default:
			return true;
		}
	}

	/** On a wheel that is not cyclic the move stops at the first or last item. */
	private void moveBy(int items) {
		int target = currentItem + items;
		if (!cyclic) {
			int count = viewAdapter.getItemsCount();
			target = Math.max(0, Math.min(count - 1, target));
			if (target == currentItem) {
				dragOffset = 0;
			}
		}
		setCurrentItem(target);
	}
}
