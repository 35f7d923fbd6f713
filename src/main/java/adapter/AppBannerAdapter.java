/*
 * Banner adapter that inflates item_banner for each page and fills its title and content text from
 * a BannerItem.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welsatec.metroxian.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import app.model.BannerItem;

/**
 * 推荐应用轮播
 */
public class AppBannerAdapter extends BannerAdapter<BannerItem, AppBannerAdapter.Holder> {

	public AppBannerAdapter(List<BannerItem> list) {
		super(list);
	}

	@Override
	public Holder onCreateHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because the banner's RecyclerView adds the item view itself.
		return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner, parent, false));
	}

	@Override
	public void onBindView(Holder holder, BannerItem data, int position, int size) {
		holder.tvTitle.setText(data.getTitle());
		holder.tvContent.setText(data.getContent());
	}

	/**
	 * Caches the two TextViews once per inflated view, so binding a page does not search the view
	 * tree again.
	 */
	static class Holder extends RecyclerView.ViewHolder {
		final TextView tvTitle;
		final TextView tvContent;

		Holder(View view) {
			super(view);
			tvTitle = view.findViewById(R.id.tvTitle);
			tvContent = view.findViewById(R.id.tvContent);
		}
	}
}
