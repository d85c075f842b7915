/*
 * Builds a vertical stack of tappable cards from a markup string held in the code; each card shows
 * text, an image or both, and a tap opens its URL. The string is cut into cards at '|', each
 * card's <start> and <end> markers are dropped, and its parts, cut at '~', are sorted by the tags
 * they contain. Whether a card mentions TextView, ImageView or both picks which of three branches
 * builds it, and each card is then placed below the previous one inside QuestionsRL by view id.
 * countOfSpecialCharacter supplies the loop bounds for both splits.
 */
package in.fenlelia.ashutosh;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.StringTokenizer;

/**
 * A simple {@link Fragment} subclass.
 */
public class Dynamic extends Fragment {
    /**
     * Per-card views are kept in arrays indexed by card position; relativeLayout is the container
     * every card is added to.
     */
    RelativeLayout relativeLayout,relative1[] ;
    ImageView imageView[];
    TextView textView[];
    CardView cardView[];
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dynamic, container, false);





        relativeLayout = rootView.findViewById(R.id.QuestionsRL);

        // The arrays hold at most 1000 cards, so a string with 1000 or more '|' would index past
        // their end.
        cardView = new CardView[1000];
        textView = new TextView[1000];
        imageView = new ImageView[1000];
        relative1 = new RelativeLayout[1000];

        // Cards are separated by '|', the parts of one card by '~'
        String dynamic_layout = "<start><TextView>Jane Doe<TextView>~<ImageView>http://203.0.113.10/agents_recruitment/images/jane.jpg<ImageView>~<url>https://www.youtube.com/watch?v=QYcph1LWcOE&feature=youtu.be<url><end>" +
                "|<start><TextView>Agents Recruitment App<TextView>~<url>https://www.youtube.com/watch?v=QYcph1LWcOE&feature=youtu.be<url><end>" +
                "|<start><ImageView>http://company.example/img/mobile.png<ImageView>~<url>https://www.youtube.com/watch?v=QYcph1LWcOE&feature=youtu.be<url><end>" +
                "|<start><TextView>John Roe<TextView>~<url>https://www.youtube.com/watch?v=QYcph1LWcOE&feature=youtu.be<url>~" +
                "<ImageView>http://203.0.113.10/agents_recruitment/images/john.jpg<ImageView><end>";

        // There is one more card than there are '|' characters: the string here has three, so the
        // loop runs i = 0 to 3 and builds four cards. The loop takes exactly that many tokens, but
        // StringTokenizer skips empty tokens, so an empty segment such as "||" would leave
        // nextToken without a token and throw NoSuchElementException.
        int dynamic_layout_count = countOfSpecialCharacter(dynamic_layout, '|');

        // Starting ids for each kind of view; cards take 4001, 4002 and so on, so each card can
        // refer to the one before it.
        int prevRelativeLayoutId = 1000;
        int prevTextViewId = 2000;
        int prevImageViewId = 3000;
        int prevCardViewId = 4000;

        StringTokenizer tokens1 = new StringTokenizer(dynamic_layout, "|");

        for (int i = 0; i <= dynamic_layout_count; i++) {
            Log.e("Value: ", i + "");

            cardView[i] = new CardView(getActivity());
            int currentCardViewId = prevCardViewId + 1;
            cardView[i].setId(currentCardViewId);

            relative1[i] = new RelativeLayout(getActivity());
            int currentRelativeLayoutId = prevRelativeLayoutId + 1;
            relative1[i].setId(currentRelativeLayoutId);

            String layout = tokens1.nextToken();

            layout = layout.replaceAll("<start>", "");
            layout = layout.replaceAll("<end>", "");


            // The branch is chosen by plain substring tests, so a card counts as text-and-image
            // whenever both tag names appear anywhere in it, in any part order; the fourth card,
            // whose URL comes before its image, still lands here.
            if (layout.contains("TextView") && layout.contains("ImageView")) {
                int single_layout_count = countOfSpecialCharacter(layout, '~');
                StringTokenizer tokens2 = new StringTokenizer(layout, "~");

                String text = "";
                String image_url = "";
                String url = "";
                // Parts are matched by content, not position; a later part of the same kind
                // overwrites an earlier one, and a part with none of the three tags is ignored.
                for (int j = 0; j <= single_layout_count; j++) {
                    String single_layout = tokens2.nextToken();


                    if (single_layout.contains("TextView")) {
                        text = single_layout;
                    } else if (single_layout.contains("ImageView")) {
                        image_url = single_layout;
                    } else if (single_layout.contains("url")) {
                        url = single_layout;
                    }
                }

                // replaceAll treats each tag as a regex, and '<' and '>' match literally, so a
                // part <TextView>Title<TextView> yields Title.
                text = text.replaceAll("<TextView>", "");
                image_url = image_url.replaceAll("<ImageView>", "");
                url = url.replaceAll("<url>", "");
                Log.e("--------: ", "------------------------------------------------------------");
                Log.e("ImageView: ", image_url);
                Log.e("TextView: ", text);
                Log.e("url: ", url);
                Log.e("--------: ", "------------------------------------------------------------");

                // The URL is copied into a final local because the anonymous listener can capture
                // only final variables, and url itself was reassigned above.
                final String finalUrl = url;
                cardView[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri uri = Uri.parse(finalUrl);
                        Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(myIntent);
                    }
                });

                imageView[i] = new ImageView(getActivity());
                // Picasso fetches the image in the background and sets it into the view when it
                // has loaded, so the card is laid out first and may change size once the image
                // arrives.
                Picasso.with(getActivity()).load(image_url).into(imageView[i]);


                // In this branch image ids step by 10000 and text ids by 100000; for the first
                // card they become 13000 and 102000.
                int curImageViewId = prevImageViewId + 10000;
                imageView[i].setId(curImageViewId);
                prevImageViewId = curImageViewId;
                imageView[i].setAdjustViewBounds(true);

                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                imageView[i].setLayoutParams(params2);
                relative1[i].addView(imageView[i], params2);

                textView[i] = new TextView(getActivity());
                textView[i].setText("" + text);

                textView[i].setTextColor(getResources().getColor(R.color.black));
                textView[i].setTextSize(15);
                int curTextViewId = prevTextViewId + 100000;
                textView[i].setId(curTextViewId);
                prevTextViewId = curTextViewId;


                RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Inside the card's inner layout the text sits under the full-width image, tied to
                // it by the image's id, with margins in pixels and a text size of 15 sp.
                params3.addRule(RelativeLayout.BELOW, curImageViewId);
                params3.setMargins(10, 5, 5, 5);

                textView[i].setLayoutParams(params3);
                relative1[i].addView(textView[i], params3);

                RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                relative1[i].setLayoutParams(params4);
                // The card holds the inner RelativeLayout, which in turn holds the image and the
                // text.
                cardView[i].addView(relative1[i], params4);

            }
            else if (layout.contains("TextView")) {

                int single_layout_count = countOfSpecialCharacter(layout, '~');


                StringTokenizer tokens2 = new StringTokenizer(layout, "~");

                String text = "";
                String url = "";
                for (int j = 0; j <= single_layout_count; j++) {
                    String single_layout = tokens2.nextToken();


                    if (single_layout.contains("TextView")) {
                        text = single_layout;
                    } else if (single_layout.contains("url")) {
                        url = single_layout;
                    }
                }

                text = text.replaceAll("<TextView>", "");
                url = url.replaceAll("<url>", "");
                Log.e("--------: ", "------------------------------------------------------------");
                Log.e("TextView: ", text);
                Log.e("url: ", url);
                Log.e("--------: ", "------------------------------------------------------------");

                final String finalUrl = url;
                cardView[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri uri = Uri.parse(finalUrl);
                        Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(myIntent);
                    }
                });

                textView[i] = new TextView(getActivity());
                textView[i].setText("" + text);

                textView[i].setTextColor(getResources().getColor(R.color.black));
                textView[i].setTextSize(15);
                // A text-only card's text id is one above the previous text id; the first card
                // already raised it to 102000, so the second card's text gets 102001.
                int curTextViewId = prevTextViewId + 1;
                textView[i].setId(curTextViewId);
                prevTextViewId = curTextViewId;


                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params1.addRule(RelativeLayout.BELOW, (prevTextViewId - 1));
                params1.setMargins(10, 10, 10, 10);

                textView[i].setLayoutParams(params1);
                relative1[i].addView(textView[i], params1);

                RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                relative1[i].setLayoutParams(params4);
                cardView[i].addView(relative1[i], params4);

            } else if (layout.contains("ImageView")) {
                int single_layout_count = countOfSpecialCharacter(layout, '~');
                StringTokenizer tokens2 = new StringTokenizer(layout, "~");

                String image_url = "";
                String url = "";
                for (int j = 0; j <= single_layout_count; j++) {
                    String single_layout = tokens2.nextToken();
                    if (single_layout.contains("ImageView")) {
                        image_url = single_layout;
                    } else if (single_layout.contains("url")) {
                        url = single_layout;
                    }
                }

                image_url = image_url.replaceAll("<ImageView>", "");
                url = url.replaceAll("<url>", "");
                Log.e("--------: ", "------------------------------------------------------------");
                Log.e("ImageView: ", image_url);
                Log.e("url: ", url);
                Log.e("--------: ", "------------------------------------------------------------");
                final String finalUrl = url;
                cardView[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri uri = Uri.parse(finalUrl);
                        Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(myIntent);
                    }
                });


                imageView[i] = new ImageView(getActivity());
                Picasso.with(getActivity()).load(image_url).into(imageView[i]);
                // An image-only card's image id is one above the previous image id: after the
                // first card set 13000, the third card's image gets 13001. This image is added
                // straight to the card, without the inner RelativeLayout used by the other
                // branches.
                int curImageViewId = prevImageViewId + 1;
                imageView[i].setId(curImageViewId);
                prevImageViewId = curImageViewId;

                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params1.addRule(RelativeLayout.BELOW, (prevImageViewId - 1));
                imageView[i].setLayoutParams(params1);

                cardView[i].addView(imageView[i], params1);
            }


            // Each card is placed below the card created before it, so card 4002 sits below 4001,
            // and so on; the first card's rule names 4000, which none of these cards carry.
            // prevCardViewId advances only after the rule is set, so the rule still sees the
            // previous card's id.
            RelativeLayout.LayoutParams params10 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params10.addRule(RelativeLayout.BELOW, prevCardViewId);
            params10.setMargins(10, 10, 10, 10);
            cardView[i].setLayoutParams(params10);
            prevCardViewId = currentCardViewId;
            relativeLayout.addView(cardView[i], params10);


        }
        return rootView;
    }

    /**
     * Counts how often target occurs in text, for example 2 for '~' in "a~b~c" and 0 for an empty
     * string; the loops in onCreateView run this count plus one times.
     */
    public int countOfSpecialCharacter(String text, char target)
    {
        int count = 0;
        for(char ch : text.toCharArray())
        {
            if(ch == target)
                count++;

        }
        Log.e("count", ""+count);
        return count;
    }

}
