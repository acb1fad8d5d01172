package app.player.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.live.palyer.model.Model_Classify;
import com.yby.v13.venus.tv.R;

import java.util.List;

/**
 * ListView adapter for channel categories. A name with one "/" or one "&" is split across two
 * smaller text lines; any other name shows as a single larger line. The row at selectedIndex gets
 * orange text and the menu background, and other rows get the unselected colour resource. Any
 * exception while binding is printed, and the row is returned as it stands.
 */
public class CategoryAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<Model_Classify> categories; // 分类列表
	/**
	 * -1 means no row is selected; the constructor replaces it with the caller's value.
	 */
	private int selectedIndex = -1; // 默认未选中
	/**
	 * The constructor overwrites this with "#F39C12", so that is the colour actually used.
	 */
	private String selectedColor = "#84bf09"; // 默认选中颜色
	private int unselectedColorRes; // 默认未选中颜色

	public CategoryAdapter(Context context, List<Model_Classify> categories, int selectedIndexValue) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.categories = categories;
		this.selectedIndex = selectedIndexValue; // 设置初始选中索引
		this.selectedColor = "#F39C12"; // 选中颜色（橙色）
		this.unselectedColorRes = R.color.item_program_name_unselect; // 未选中颜色
	}

	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return categories.size(); //返回分类的数量
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position); // 返回分类对象
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {
		CategoryViewHolder viewHolder = null;

		if (contentView == null) {
			// The row is inflated without a parent, so layout params from the row's root are not
			// applied.
			contentView = LayoutInflater.from(mContext).inflate(R.layout.catgory_item2, null);
			viewHolder = new CategoryViewHolder();
			viewHolder.categoryText = (TextView)contentView.findViewById(R.id.catgory_item_text);
			viewHolder.categoryText2 = (TextView)contentView.findViewById(R.id.catgory_item_text2);
			viewHolder.ll_category=(RelativeLayout)contentView.findViewById(R.id.ll_category);
			contentView.setTag(viewHolder);
		} else {
			viewHolder = (CategoryViewHolder) contentView.getTag();
		}

		// A failure here, such as a null classify name, leaves a recycled row showing its previous
		// content.
		try {
			String classifyName = this.categories.get(position).getClassify();
			String[] nameParts = new String[0];
			// "/" is tried before "&". For example, "News/Sport" splits into two lines, while
			// "A/B/C" gives three parts and falls back to the single full name.
			if (classifyName.contains("/")) {
				nameParts = classifyName.split("/");
			} else if (classifyName.contains("&")) {
				nameParts = classifyName.split("&");
			}

			if (nameParts.length == 2) {
				viewHolder.categoryText.setText(nameParts[0]);
				viewHolder.categoryText2.setText(nameParts[1]);
				viewHolder.categoryText.setTextSize(20);
				viewHolder.categoryText2.setTextSize(20);
				viewHolder.categoryText2.setVisibility(View.VISIBLE);
			} else {
				// In single-line mode the second line is hidden, and the first uses size 25
				// instead of 20.
				viewHolder.categoryText.setTextSize(25);
				viewHolder.categoryText2.setVisibility(View.GONE);
				viewHolder.categoryText.setText(classifyName);
				// This colour is always replaced by the selection block below, because both of its
				// branches set the text colour.
				viewHolder.categoryText.setTextColor(ContextCompat.getColor(mContext,unselectedColorRes));
			}

			// Checking for -1 keeps any row from being selected when nothing is chosen, even
			// though no position is negative.
			if (selectedIndex != -1 && selectedIndex == position) {
				// 选中状态：设置橙色
				viewHolder.categoryText.setTextColor(Color.parseColor(selectedColor));
				viewHolder.categoryText2.setTextColor(Color.parseColor(selectedColor));
				viewHolder.ll_category.setBackgroundResource(R.drawable.svg_live_item_menu_bg);
			} else {
				// 未选中状态：设置默认颜色
				viewHolder.categoryText.setTextColor(ContextCompat.getColor(mContext,unselectedColorRes));
				viewHolder.categoryText2.setTextColor(ContextCompat.getColor(mContext,unselectedColorRes));
				// The unselected row resets its background as well, so recycled rows lose an old
				// highlight.
				viewHolder.ll_category.setBackgroundResource(R.drawable.transport);
			}

		}catch (Exception e){
			e.printStackTrace();
		}


		return contentView;
	}

	class CategoryViewHolder {
		private TextView categoryText;
		private TextView categoryText2;
		private RelativeLayout ll_category;
	}
}
