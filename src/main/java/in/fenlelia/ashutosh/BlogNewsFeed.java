/*
 * Shows a news feed fetched from a web endpoint as a list. onCreateView starts the request, and
 * AQuery shows a progress dialog while it runs. The callback copies each entry of the JSON "msg"
 * array into four static parallel lists, then sets an AboutUsNewsFeedAdapter over them. A null
 * response or a JSON error shows the no-connection image instead.
 */
package in.fenlelia.ashutosh;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlogNewsFeed extends Fragment {
	ListView listViewNewsFeed;
	AQuery aq;
	ProgressDialog prgDialog,progressDialog;
	ImageView NoInternet;
	/**
	 * These lists are static, so every instance of this fragment shares them. They are cleared at
	 * the start of each fetch.
	 */
	public static ArrayList<String> ADid_list=new ArrayList<String>();
	public static ArrayList<String> title_list=new ArrayList<String>();
	public static ArrayList<String> description_list=new ArrayList<String>();
	public static ArrayList<String> image_url_list=new ArrayList<String>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.fragment_blog_news_feed, container, false);
		
		listViewNewsFeed = rootView.findViewById(R.id.listViewNewsFeed);
		NoInternet = rootView.findViewById(R.id.NoInternet);
		NoInternet.setVisibility(View.GONE);
		
		getListViewNewsFeed(rootView);
		
		return rootView;
	}

	public void getListViewNewsFeed(View v){
		// Clearing first stops a repeated fetch from appending onto the items of an earlier one.
		ClearNewsFeed();
		prgDialog = new ProgressDialog(getActivity());
        // Set Progress Dialog Text
        prgDialog.setMessage("Please wait...");
        // Set Cancelable as True
        prgDialog.setCancelable(true);
		
		String url="http://news.example/app/image_details.php";
		aq = new AQuery(getActivity());
		Map<String,Object> params = new HashMap<String, Object>();
        // aq.progress attaches prgDialog to this request, so it shows while the request runs.
        aq.progress(prgDialog).ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>() { 
			@Override
			public void callback(String url, JSONObject json,AjaxStatus status)
			{
				Log.e("json", String.valueOf(json));
				// json is null when the request yields no JSON object, and then only the
				// no-connection image shows.
				if (json != null)
				{
					NoInternet.setVisibility(View.GONE);
					
						try
						{
							Log.e("True", "JSON Reading try block");
							JSONArray jarray = json.getJSONArray("msg");
							for (int i = 0; i < jarray.length(); i++)
							{
								JSONObject object = jarray.getJSONObject(i);
								
								// getString throws JSONException on a missing key. That stops the
								// loop, and the catch shows the no-connection image.
								String ADid=object.getString("ADid");
								String title=object.getString("title");
								String description=object.getString("description");
								String image_url=object.getString("image_url");
								
								Log.e("title", title);
								Log.e("description", description);
								Log.e("image_url", image_url);
								
								AddNewsFeed(ADid, title, description,image_url);
								
							}
							// The adapter is built over the same list objects just filled, so its
							// row count is the number of entries parsed. It is set only after the
							// whole array parses without error.
							AboutUsNewsFeedAdapter adapter=new AboutUsNewsFeedAdapter(getActivity(),R.layout.about_us_news_feed,ADid_list,title_list,description_list,image_url_list);
							
							listViewNewsFeed.setAdapter(adapter);
						}
						catch (JSONException e1)
						{
							// Entries parsed before the error stay in the static lists, but this
							// call sets no adapter.
							Log.e("Error in Json", "JSON Reading catch block");
							NoInternet.setVisibility(View.VISIBLE);
						}
				}
				else
				{
					NoInternet.setVisibility(View.VISIBLE);
				}	
			}
		});
	}

	/**
	 * Adds to all four lists together, keeping them the same length, which the adapter needs for
	 * get(position).
	 */
	public void AddNewsFeed(String ADid,String title,String description, String image_url){
		ADid_list.add(ADid);
		title_list.add(title);
		description_list.add(description);
		image_url_list.add(image_url);
		
	}
	public void ClearNewsFeed(){
		ADid_list.clear();
		title_list.clear();
		description_list.clear();
		image_url_list.clear();
	}
}
