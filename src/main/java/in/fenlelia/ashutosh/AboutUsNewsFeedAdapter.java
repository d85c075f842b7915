/*
 * Supplies rows for the news feed list. Each row shows a title, a description and an image that
 * Picasso loads from a URL, all taken from four parallel string lists at the same position. Rows
 * are recycled through a view holder kept in the row's tag, so findViewById runs only when a row
 * is first inflated.
 */
package in.fenlelia.ashutosh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Row adapter over four parallel lists. The row count comes from ADids, so the other three
 * lists must be at least as long, or get(position) throws.
 */
public class AboutUsNewsFeedAdapter extends ArrayAdapter<String> {
    private final Context context;
    LayoutInflater vi;
    int Resource;
    /**
     * A single shared field, reassigned on every getView call, so it only ever refers to the row
     * being bound at that moment.
     */
    ViewHolder holder;
    ArrayList<String> ADid_list;
    ArrayList<String> title_list;
    ArrayList<String> description_list;
    ArrayList<String> image_url_list;

	public AboutUsNewsFeedAdapter(Context context, int resource,
			ArrayList<String> ADids,ArrayList<String> titles,ArrayList<String> descriptions,ArrayList<String> image_urls) {
		// Passing ADids to the superclass makes getCount equal to the size of ADids.
		super(context, resource, ADids);
		this.context = context;
        vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource=resource;
        ADid_list=ADids;
        title_list=titles;
        description_list=descriptions;
        image_url_list=image_urls;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

	    View v = convertView;
	    if (v == null) 
	    {
	        holder = new ViewHolder();
	        // Inflating with a null parent means layout params from a parent are not applied to
	        // the row's root view.
	        v = vi.inflate(Resource, null);
	        holder.NewsFeedTitle = v.findViewById(R.id.NewsFeedTitle);
	        holder.NewsFeedImage = v.findViewById(R.id.NewsFeedImage);
	        holder.NewsFeedDescription = v.findViewById(R.id.NewsFeedDescription);
	        v.setTag(holder);
	    }
	    else 
	    {
	        // A recycled row reuses the holder stored in its tag, so the three views are not
	        // looked up again.
	        holder=(ViewHolder)v.getTag();
	    }
	    // Picasso loads the image in the background and sets it on the ImageView when it is ready.
	    // The text views are filled right away.
	    Picasso.with(context).load(image_url_list.get(position).toString()).into(holder.NewsFeedImage);
	    holder.NewsFeedTitle.setText(""+title_list.get(position).toString());
	    holder.NewsFeedDescription.setText(""+description_list.get(position).toString());
	    
	    return v;
	}
	
  static class ViewHolder {
	  public TextView NewsFeedTitle;
	  public ImageView NewsFeedImage;
	  public TextView NewsFeedDescription;
  }
}
