/*
 * Lets the user share a promotional image and text about the app, and opens a web page from the
 * "powered by" label. On a Share tap, saveImage writes a bundled drawable as a PNG into a folder
 * on external storage, getImage rebuilds the same path, and the click handler sends that file with
 * a recruiting message, a store link and contact details to the app the user picks. saveImage and
 * getImage build the path from the same folder_name string and file name, so both must change
 * together.
 */
package in.fenlelia.ashutosh;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A simple {@link Fragment} subclass.
 */
public class ShareApp extends Fragment {
    Button Share;
    TextView PoweredBy;

    public ShareApp() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_share_app, container, false);

        Share = rootView.findViewById(R.id.Share);
        PoweredBy = rootView.findViewById(R.id.txtPowered);

        Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving must run before the lookup; the exists check is the only signal that
                // saveImage failed, since it swallows its own IOException.
                saveImage();
                File file = getImage();
                if (!file.exists()) {
                    Toast.makeText(getActivity(), "Unable to save the share image", Toast.LENGTH_SHORT).show();
                    return;
                }
                String info = "\n\nFor details contact :\n" +
                        "\nSample Agent" +
                        "\n12 SAMPLE TOWER, SAMPLE NAGAR, SAMPLE STREET," +
                        "\nNEAR SAMPLE SQUARE, SAMPLE CITY - 000000" +
                        "\nMob: 0000000000, 0000000001" +
                        "\nWhatsapp :  0000000002, 0000000003";
                try {
                    Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                    whatsappIntent.setType("text/plain");
                    // The store link ends with this app's own package name, so the shared text
                    // points back to its listing.
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, "Change your future and craft your own career. Join only in Govt. Of India organization as Certified Financial Planner with unlimited income opportunity. Choose your own working hours with fringe benefits.\nMore Info at:\nhttps://play.google.com/store/apps/details?id=" + getActivity().getPackageName()+info);
                    whatsappIntent.setType("image/*");
                    whatsappIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + file));
                    startActivity(Intent.createChooser(whatsappIntent, "Share image using"));

                } catch (Exception e) {
                    Toast.makeText(getActivity(), "There is no client installed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        PoweredBy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("http://www.company.example/");
                Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(myIntent);
            }
        });



        return rootView;

    }
    public void saveImage() {
        String folder_name = getResources().getString(R.string.folder_name);
        String filename = "share_image.png";

        // the directory where the share image will be saved
        File direct = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + folder_name + "/");
        // mkdir creates only the last directory and its result is ignored; an existing folder is
        // simply kept.
        direct.mkdir();

        String myPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + folder_name + "/";
        Log.e("myPath", myPath);

        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.image5);

        File file = new File(myPath, filename);
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument 100 has no effect; an existing
            // share_image.png is overwritten on each call.
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public File getImage() {
        String folder_name = getResources().getString(R.string.folder_name);
        String filename = "share_image.png";

        String myPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + folder_name + "/";

        return new File(myPath, filename);
    }

}
