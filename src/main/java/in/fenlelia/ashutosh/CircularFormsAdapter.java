/*
 * Turns four parallel lists into list rows: the id list sets the row count, name and description
 * fill two text views, and a tap on a row opens that position's link with an ACTION_VIEW intent.
 * Rows are reused through a ViewHolder kept in each view's tag.
 */
package in.fenlelia.ashutosh;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class CircularFormsAdapter extends ArrayAdapter<String> {
    private final Context context;
    ArrayList<String> name;
    ArrayList<String> link;
    ArrayList<String> id;
    ArrayList<String> description;
    int Resource;
    ViewHolder holder;
    LayoutInflater vi;

    /**
     * The ids list is handed to ArrayAdapter and so decides getCount; names, links and
     * descriptions are read by position and must be at least as long.
     */
    public CircularFormsAdapter(Context context, int resource, ArrayList<String> ids, ArrayList<String> names, ArrayList<String> links, ArrayList<String> descriptions) {
        super(context, resource, ids);
        this.context = context;
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        id = ids;
        name = names;
        link = links;
        description = descriptions;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // A row is inflated only when no recycled view is offered; a recycled row keeps its
        // ViewHolder in the tag, so the findViewById calls run once per row view.
        if (v == null) {
            holder = new ViewHolder();
            v = vi.inflate(Resource, null);

            holder.Name= v.findViewById(R.id.Name);
            holder.relativeLayout= v.findViewById(R.id.relative);
            holder.Description= v.findViewById(R.id.Description);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        holder.Name.setText(name.get(position).toString());
        holder.Description.setText(description.get(position).toString());

        // Tapping a row opens the circular's PDF link in an external viewer
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pdf_url = link.get(position).toString();
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(pdf_url));
                // Rows are inflated from the context given to the constructor, which CircularForms
                // passes as the application context, and starting an activity from a non-activity
                // context requires FLAG_ACTIVITY_NEW_TASK.
                browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(browserIntent);

            }
        });
        return v;

    }

    /**
     * Only Name, Description and relativeLayout are assigned in getView; the other fields stay
     * null in this adapter.
     */
    static class ViewHolder {
        public TextView Name;
        public TextView Id;
        public TextView Description;
        public Button Share;
        public RelativeLayout relativeLayout;
        public ImageView imgFullpicture;
    }
}
