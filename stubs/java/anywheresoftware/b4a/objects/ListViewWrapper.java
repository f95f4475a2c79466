// Stand-in for the app framework's runtime: a list view of single-line rows, each drawn like the
// template that getSingleLineLayout gives; a tap raises eventName_itemclick(position, value).
package anywheresoftware.b4a.objects;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

/**
 * Rows are single-line only here; the framework's list view also offers two-line and bitmap rows.
 */
public class ListViewWrapper extends ViewWrapper<ListView> {
	public static class SingleLineLayout {
		public Drawable Background;
		public final LabelWrapper Label = new LabelWrapper();
		int itemHeight;

		public void setItemHeight(int height) {
			itemHeight = height;
		}
	}

	private final ArrayList<CharSequence> items = new ArrayList<CharSequence>();
	private final SingleLineLayout single = new SingleLineLayout();
	private final BaseAdapter adapter = new BaseAdapter() {
		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			TextView template = single.Label.getObject();
			TextView row = new TextView(parent.getContext());
			row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, single.itemHeight));
			row.setTextColor(template.getTextColors());
			row.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, template.getTextSize());
			row.setGravity(template.getGravity());
			if (single.Background != null)
				row.setBackground(single.Background.getConstantState().newDrawable());
			row.setText(items.get(position));
			return row;
		}
	};

	public void Initialize(final BA ba, String eventName) {
		ListView lv = new ListView(ba.context);
		innerInitialize(ba, "", lv);
		single.Label.setObject(new TextView(ba.context));
		lv.setAdapter(adapter);
		final String event = eventName.toLowerCase(BA.cul) + "_itemclick";
		// Only item clicks are raised here; the framework's list view also raises ItemLongClick.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ba.raiseEvent(parent, event, position, items.get(position));
			}
		});
	}

	public SingleLineLayout getSingleLineLayout() {
		return single;
	}

	public void Clear() {
		items.clear();
		adapter.notifyDataSetChanged();
	}

	public void AddSingleLine(CharSequence text) {
		items.add(text);
		adapter.notifyDataSetChanged();
	}
}
