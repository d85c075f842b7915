/*
 * Builds the about-us screen as a fragment. onCreateView inflates the layout and fills the profile
 * and statistics views with fixed text. It also makes the contact card open a dialog whose three
 * cards start an email chooser, the dialer or a messaging app. It calls AgentsModules.getAllData,
 * which copies the stored agent rows into Holder's static fields. onResume shows a tap-to-dismiss
 * overlay only on the first run, tracked by a boolean in shared preferences, and switches touch
 * handling on the hosting MainActivity off while the overlay is up.
 */
package in.fenlelia.ashutosh;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

@SuppressWarnings("deprecation")
@SuppressLint("InlinedApi")
public class AboutUs extends Fragment{
	TextView Name,GotIt,Address,Email,WhatsApp,Call,AboutUs,MDRTAgents,MDRTAgentsNo,Agents,AgentNo,Policies,PoliciesNo,SumAssured,SumAssuredNo;									  
	RelativeLayout TransparentLayout;
	ImageView PhotoLink;
	CardView contactCard;
	SharedPreferences prefs = null;
	
	@SuppressLint({ "InlinedApi", "ResourceAsColor" })
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_about_us, container, false);
		// prefs is set here because onResume reads it, and onResume runs after onCreateView, so it
		// is not null there.
		prefs = this.getActivity().getSharedPreferences("app.example.advisor", Context.MODE_PRIVATE);

		GotIt = rootView.findViewById(R.id.gotit);
		TransparentLayout = rootView.findViewById(R.id.transparentlayout);
		contactCard = rootView.findViewById(R.id.card_view3);

		Name = rootView.findViewById(R.id.txtName);
		Address = rootView.findViewById(R.id.txtAddress);
		Email = rootView.findViewById(R.id.txtEmail);
		WhatsApp = rootView.findViewById(R.id.txtWhatsapp);
		Call = rootView.findViewById(R.id.txtCall);
		AboutUs = rootView.findViewById(R.id.AboutUs);
		PhotoLink = rootView.findViewById(R.id.imgAgentPhoto);
		Agents = rootView.findViewById(R.id.Agents);
		AgentNo = rootView.findViewById(R.id.AgentNo);
		MDRTAgents = rootView.findViewById(R.id.MDRTAgents);
		MDRTAgentsNo = rootView.findViewById(R.id.MDRTAgentsNo);
		Policies = rootView.findViewById(R.id.Policies);
		PoliciesNo = rootView.findViewById(R.id.PoliciesNo);
		SumAssured = rootView.findViewById(R.id.SumAssured);
		SumAssuredNo = rootView.findViewById(R.id.SumAssuredNo);

		AgentsModules agents = new AgentsModules();
		// Any database failure inside getAllData is caught and only logged, so the screen still
		// builds. The text set below is fixed in this method.
		agents.getAllData(getActivity());
		
		final String name = "Arun Mehta",aboutme,address,
				designation="Development Officer";
				
		aboutme = "I have experienced in both office and field since last 33 Years. Experienced in MBA in Insurance Marketing. " +
			"Commitment participant of IIOE.Mumbai";
		address = "Example Tower, 1 Sample Street,\nUnit-1 Near Sample Square, Example City, Example State-000000, India\nMobile: 9000000001, 9000000003\nWhatsapp :  9000000002, 9000000004";
		// Html.fromHtml turns the <br /> into a line break, so the name and the designation show
		// on two lines.
		Name.setText(Html.fromHtml(name+"<br />"+designation));
		Address.setText(address);
		Email.setText("advisor@mail.example");
		WhatsApp.setText("9000000002");
		Call.setText("9000000001");
		AboutUs.setText(aboutme);
		Agents.setText("Agents");
		AgentNo.setText("89");
		MDRTAgents.setText("Club Member Agents");
		MDRTAgentsNo.setText("20");
		Policies.setText(Html.fromHtml("Policies"));
		PoliciesNo.setText("60,000");
		SumAssured.setText(Html.fromHtml("Sum Assured"));
		SumAssuredNo.setText("100 Crores");		
		PhotoLink.setImageResource(R.drawable.ashu_photo);
		
		// Each tap builds a new Dialog and wires new listeners, so nothing carries over from an
		// earlier tap.
		contactCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(getActivity());
				dialog.setTitle("Get In Touch");
				dialog.setContentView(R.layout.get_in_touch);

				// set up the UI
				TextView t_Email = dialog.findViewById(R.id.lay_email);
				TextView t_Whatsapp = dialog.findViewById(R.id.lay_whatsapp);
				TextView t_Call = dialog.findViewById(R.id.lay_call);
				CardView Email = dialog.findViewById(R.id.email);
				CardView Phone = dialog.findViewById(R.id.phone);
				CardView Whatsapp = dialog.findViewById(R.id.whatsapp);
				t_Email.setText("advisor@mail.example");
				t_Whatsapp.setText("9000000002");
				t_Call.setText("9000000001");

				Email.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try
						{
							// ACTION_SENDTO with a mailto URI offers only apps that handle email
							// addresses, and the subject arrives filled in.
							Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri
									.fromParts("mailto", "advisor@mail.example", null));

							emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Email Assistance Request");

							// If no app can take the intent, the ActivityNotFoundException is
							// caught and a toast is shown instead of a crash.
							startActivity(Intent.createChooser(emailIntent, "Select Email Client..."));
						}
						catch (ActivityNotFoundException e) {
							Toast.makeText(getActivity(), getResources().getString(R.string.msg_unable_email), Toast.LENGTH_LONG).show();
						}
					}
				});

				Phone.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
							try
							{
								String phone = "9000000001";

								// ACTION_DIAL opens the dialer with the number filled in but does
								// not place the call, so no call permission is needed.
								Intent	intent = new Intent(Intent.ACTION_DIAL, Uri
										.fromParts("tel", phone, null));

								startActivity(intent);
							}
							catch (ActivityNotFoundException e) {
								Toast.makeText(getActivity(), getResources().getString(R.string.msg_unable_to_place_call), Toast.LENGTH_LONG).show();
							}
						}
				});

				Whatsapp.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String whatsapp_no = "9000000002";

						try
						{

							// The smsto URI plus setPackage sends the intent to that one app only.
							// If the app is not installed, startActivity throws
							// ActivityNotFoundException, which the catch turns into a toast.
							Uri uri = Uri.parse("smsto:"+whatsapp_no);
							Intent i = new Intent(Intent.ACTION_SENDTO, uri);
							i.setPackage("com.whatsapp");
							startActivity(i);
						}
						catch (ActivityNotFoundException e) {
							Toast.makeText(getActivity(), getResources().getString(R.string.msg_unable_to_whatsapp), Toast.LENGTH_LONG).show();
						}
					}
				});



				dialog.show();
			}
		});
		
		return rootView;
	}
	@Override
    public void onResume() {
		super.onResume();
        // The default of true makes the first resume with no stored key count as the first run.
        // The flag is written false at once with commit, which writes synchronously, so the
        // overlay appears only once even if the user leaves without tapping.
        if (prefs.getBoolean("firstrun", true)) {
    		prefs.edit().putBoolean("firstrun", false).commit();
    		((MainActivity) getActivity()).disableOnTouch();
    		// Both the button and the overlay itself dismiss it: each turns touch back on, then
    		// hides the overlay.
    		GotIt.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				((MainActivity) getActivity()).enableOnTouch();
    				TransparentLayout.setVisibility(View.INVISIBLE);
    				
    			}

    		});

    		TransparentLayout.setOnClickListener(new View.OnClickListener() {

    			@Override
    			public void onClick(View v) {
    				((MainActivity) getActivity()).enableOnTouch();
    				TransparentLayout.setVisibility(View.INVISIBLE);							
    			}
    		});
        }
        else{
        	// Later runs hide the overlay straight away and enable touch, which a first run left
        	// disabled if the user went away before tapping the overlay.
        	TransparentLayout.setVisibility(View.INVISIBLE); 
        	((MainActivity) getActivity()).enableOnTouch();
        }
        
    }

	/**
	 * Compares each character with c. For example, ("a,b,c", ',') returns 2.
	 */
	public int countOfSpecialCharacter(String s,char c){
		int count=0;
		for(char ch : s.toCharArray()){
			if(ch==c){
				count++;
			}
		}
		return count;
	}
	/**
	 * Counts matches that don't overlap, because the search resumes after the end of each match.
	 * For ("aaaa","aa"): a match at 0 gives count 1 and lastIndex 2; a match at 2 gives count 2
	 * and lastIndex 4; the search from 4 returns -1, so the result is 2.
	 */
	public int countOfSubstring(String s,String substring){
		int count = 0, lastIndex = 0;
		while(lastIndex != -1){
		    lastIndex = s.indexOf(substring,lastIndex);
		    if(lastIndex != -1){
		        count ++;
		        lastIndex += substring.length();
		    }
		}
		return count;
	}
}
