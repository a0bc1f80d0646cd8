/*
 * Binds each app row to a card with an icon, a title and a detail of at most 25 characters, and
 * wires three actions on each row. Ignore asks for confirmation, then marks the package in
 * MpDbHelper, removes it from the lists stored through SharedPrefForArrayList, saves counts and
 * finishes the host Activity. Info reads the package's requested permissions, keeps up to four
 * that appear in a fixed list, and shows their descriptions in a dialog. Uninstall records the row
 * in SharedPreferences and opens the system uninstall screen with request code 1.
 */
package gardador.co.id.navigationdrawer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltefen.backrun.MpDbHelper;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

import java.util.ArrayList;

/**
 * Adapter over parallel lists: pack1 holds package names, data the row titles, data1 the detail
 * text and data_img the icons, all read at the same position, so each list must hold at least
 * data.size() entries.
 */
public class TestAdapter extends BaseAdapter
{

    /**
     * Used to inflate rows, open preferences, reach the package manager and build dialogs. The
     * ignore and uninstall handlers cast it to Activity.
     */
    private Context context;
    ArrayList<String>data;
    ArrayList<String>pack1;
    ArrayList<String>data1;
    ArrayList<Drawable>data_img;
    MpDbHelper db;
    /**
     * When true, the last row shows card2 in place of card1. When false, every row shows card1.
     */
    boolean activity;
    /**
     * The "junk" string read from the "TotalJunk" preferences, refreshed on each getView call.
     */
    String value_junk;
    /**
     * The label and icon of the app whose info was last requested. All rows share them, and every
     * info click overwrites them.
     */
    String info_appName;
    Drawable info_icon;
    int uninstallCount=0;
    /**
     * permission_list gathers the chosen app's requested permissions, list_restrict gets the first
     * four matches when there are more than four, and knownPermissions holds the names the dialog
     * can describe.
     */
    ArrayList<String>permission_list=new ArrayList<>();
    ArrayList<String>list_restrict=new ArrayList<>();
    ArrayList<String>knownPermissions=new ArrayList<>();
    /**
     * Set through setCustomButtonListner; the click handlers shown here never call it.
     */
    customButtonListener customListner;
    /**
     * Callback for a row button, given the row position and a string value.
     */
    public interface customButtonListener {
        public void onButtonClickListner(int position,String value);
    }

    public void setCustomButtonListner(customButtonListener listener) {
        this.customListner = listener;
    }

    /**
     * The lists are stored by reference, so changes made by the caller show up in the rows after
     * notifyDataSetChanged.
     */
    public TestAdapter(Context context, ArrayList<String>pack_data, ArrayList<String> itemname, ArrayList<String> item, ArrayList<Drawable> imgid,boolean activity) {
        this.pack1=pack_data;
        this.data = itemname;
        this.data1 = item;
        this.data_img = imgid;
        this.activity = activity;
        this.context = context;
    // One database helper per adapter, used by the ignore confirmation to update an app's status.
    db=new MpDbHelper(context);

    }

    @Override
    public int getCount() {
        // The row count comes from the titles list alone.
        return data.size();
    }
    @Override
    public String getItem(int position) {
        // Returns the title, not the package name; the package is the entry in pack1 at the same
        // position.
        return data.get(position);
    }
    @Override
    public long getItemId(int position) {
        // indexOf returns the first equal title, so duplicate titles share the id of their first
        // occurrence.
        return data.indexOf(data.get(position));
    }
    public void removeItem(int position){

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // getView runs for every visible row. Each bind re-reads two preference files and attaches
        // new listeners that capture this position.
        ViewHolder viewHolder = null;
        // Read on every bind, so a new "junk" value takes effect the next time a row is drawn.
        SharedPreferences sharedpreferences_junk=context.getSharedPreferences("TotalJunk", Context.MODE_PRIVATE);
        value_junk = (sharedpreferences_junk.getString("junk", null));
        Log.e("Adapter_junk",value_junk+"");
        SharedPreferences sharedpreferences = context.getSharedPreferences("InsideAdapter", Context.MODE_PRIVATE);
        String when_junk=(sharedpreferences.getString("when_cleaned", null));
        Log.e("when_cleaned",when_junk+"");

       // Inflate and look up the child views only for a new row; a recycled row brings its holder
       // back through the view tag.
       if(convertView==null)
        {
            /**getting id of all elements which is present inside card_item layout***/
            convertView = LayoutInflater.from(context).inflate(R.layout.card_item, null);
            viewHolder = new ViewHolder();
            viewHolder.image = (ImageView) convertView.findViewById(R.id.thumbnail);
            viewHolder.text = (TextView) convertView.findViewById(R.id.title);
            viewHolder.detail = (TextView) convertView.findViewById(R.id.title1);
            viewHolder.uninstall = (TextView) convertView.findViewById(R.id.title2);
            viewHolder.ignore = (TextView) convertView.findViewById(R.id.title3);
            viewHolder.info = (ImageView) convertView.findViewById(R.id.info2);
            viewHolder.text_m = (TextView) convertView.findViewById(R.id.text6);
            viewHolder.text1_m = (TextView) convertView.findViewById(R.id.textView4);
            viewHolder.card1 = (CardView) convertView.findViewById(R.id.card_view);
            viewHolder.card2 = (CardView) convertView.findViewById(R.id.card_view1);
            // The click handlers below use the final position parameter of each bind, not these
            // tags.
            viewHolder.uninstall.setTag(position);
            viewHolder.info.setTag(position);

       convertView.setTag(viewHolder);

        }
       else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The title goes into two views and the full detail into text1_m, while detail gets the
        // shortened form built below.
        viewHolder.text.setText(data.get(position));
        viewHolder.text_m.setText(data.get(position));
        viewHolder.text1_m.setText(data1.get(position));
        String detailss=data1.get(position);
        // Caps the detail line at 25 characters: a 40-character detail shows its first 25, a
        // 10-character one shows whole.
        int maxLength = (detailss.length()<25)?detailss.length():25;
        detailss=detailss.substring(0,maxLength);
        if(detailss.length()<25)
        {
            detailss=detailss+"";
        }


        viewHolder.detail.setText(detailss);
        viewHolder.image.setImageDrawable(data_img.get(position));
        String s=pack1.get(position);
        pack1.size();
        // Index of the last row; with 5 packages it is 4.
        int minus_size=pack1.size()-1;
        // Reset both cards on every bind, because a recycled view keeps the visibility it had for
        // its previous row.
        viewHolder.card2.setVisibility(View.GONE);
        viewHolder.card1.setVisibility(View.VISIBLE);
        Log.e("activity_bo",""+activity);

        // In this mode the last row swaps the app card for the second card, which stays hidden
        // while the stored junk value is "0".
        if(activity==true) {
            Log.e("activity_bo_true", "" + activity);
                // Only the last row is special: with 5 rows, position 4 shows card2 unless junk is
                // "0", and positions 0 to 3 show card1. A junk value that was never stored is
                // null, which does not equal "0", so card2 is shown.
                if (minus_size == position) {
                    viewHolder.card1.setVisibility(View.GONE);
                    if ("0".equals(value_junk)) {

                        viewHolder.card2.setVisibility(View.GONE);
                    } else {

                        viewHolder.card2.setVisibility(View.VISIBLE);
                    }
                } else {
                    Log.e("activity_bo_false", "" + activity);
                    viewHolder.card2.setVisibility(View.GONE);
                    viewHolder.card1.setVisibility(View.VISIBLE);
                }

        }

        /**Remove_item functionality when user click on ignore button **/
        viewHolder.ignore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog's buttons are looked up after setCustomView has put the ignoredialog
                // layout in place.
                final NiftyDialogBuilder dialog1 = NiftyDialogBuilder.getInstance(context);
                Effectstype effect = Effectstype.SlideBottom;

                // isCancelableOnTouchOutside(false) stops taps outside from dismissing the dialog,
                // so the user has to pick ok or no.
                dialog1.isCancelableOnTouchOutside(false)
                        .withTitle(null)
                        .withMessage(null)
                        .withEffect(effect)
                        .setCustomView(R.layout.ignoredialog, context)
                        .show();

                // ok confirms the ignore, and no only closes the dialog.
                TextView dialogButton = (TextView) dialog1.findViewById(R.id.ok);
                TextView dialogButton2 = (TextView) dialog1.findViewById(R.id.no);
                dialogButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Marks this package with status false in the database before the stored
                        // lists are rewritten.
                        db.updateAppStatus(pack1.get(position), false);
                        /**Use of sharedPref*/
                        SharedPrefForArrayList sp = new SharedPrefForArrayList(context);
                        // Overwritten at the count step below with the size of the filtered
                        // package list, which is the value that stays.
                        sp.putInt("New_update_count",data.size());
                        sp.putBoolean("New_Booean",true);
                        // These puts are not persisted until the commit after the lists are
                        // rewritten.
                        SharedPreferences.Editor editor=context.getSharedPreferences("Count_Value", Context.MODE_PRIVATE).edit();
                        // send_deleted and Size hold the row count from before the removal; data
                        // itself is not changed by this handler.
                        editor.putInt("send_deleted",data.size());
                        editor.putBoolean("send_boolean",true);
                        editor.putInt("Size",data.size());
                        Log.e("Size_result",data.size()+"");

                        ArrayList<String> packagename = new ArrayList();
                        // The stored package list is filtered by this row's package name, and the
                        // detail list loses the entries at the same steps, so the two stay paired.
                        ArrayList<Integer> removed = new ArrayList<>();
                        // Lists are read fresh from the default preferences that
                        // SharedPrefForArrayList wraps, so they include earlier ignores. A missing
                        // key gives an empty list, and then nothing is removed.
                        packagename=sp.getListString("New_pack_name");
                        for(int i=0;i<packagename.size();i++)
                        {
                            // contentEquals compares the characters of the two names, not their
                            // references.
                            if(packagename.get(i).contentEquals(pack1.get(position)))
                            {
                                packagename.remove(i);
                                removed.add(i);
                            }
                        }

                        ArrayList<String> mal_details = new ArrayList();
                        mal_details=sp.getListString("New_mal_detail");
                        for(int i=0;i<mal_details.size();i++)
                        {
                            if(removed.contains(i)) {
                                {
                                    mal_details.remove(i);
                                }
                            }
                        }
                        // Count of packages left after this one was taken out of the stored list.
                        sp.putInt("New_update_count",packagename.size());
                        // Both lists are written back whole, replacing what was stored before.
                        sp.putListString("New_pack_name",packagename);
                        sp.putListString("New_mal_detail",mal_details);
                        // commit writes synchronously, so the values are on disk before the
                        // activity is finished.
                        editor.commit();
                        // The context must be an Activity: the cast that follows closes the screen
                        // once the dialog is dismissed.
                        dialog1.cancel();

                        ((Activity) context).finish();

                    }

                });

                dialogButton2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Cancel leaves the database and the stored lists unchanged.
                        dialog1.cancel();
                    }

                });


                dialog1.show();


            }
        });

        /**Info button implemented on card-item with popup box**/

        viewHolder.info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {



                // knownPermissions is a field filled on every click and cleared at the end of this
                // handler, so it does not grow across clicks.
                knownPermissions.add("android.permission.READ_CALENDAR");
                knownPermissions.add("android.permission.WRITE_CALENDAR");
                knownPermissions.add("android.permission.CAMERA");
                knownPermissions.add("android.permission.READ_CONTACTS");
                knownPermissions.add("android.permission.WRITE_CONTACTS");
                knownPermissions.add("android.permission.GET_ACCOUNTS");
                knownPermissions.add("android.permission.ACCESS_FINE_LOCATION");
                knownPermissions.add("android.permission.ACCESS_COARSE_LOCATION");
                knownPermissions.add("android.permission.RECORD_AUDIO");
                knownPermissions.add("android.permission.READ_PHONE_STATE");
                knownPermissions.add("android.permission.CALL_PHONE");
                knownPermissions.add("android.permission.READ_CALL_LOG");
                knownPermissions.add("android.permission.WRITE_CALL_LOG");
                knownPermissions.add("android.permission.ADD_VOICEMAIL");
                knownPermissions.add("android.permission.USE_SIP");
                knownPermissions.add("android.permission.PROCESS_OUTGOING_CALLS");
                knownPermissions.add("android.permission.BODY_SENSORS");
                knownPermissions.add("android.permission.SEND_SMS");
                knownPermissions.add("android.permission.RECEIVE_SMS");
                knownPermissions.add("android.permission.READ_SMS");
                knownPermissions.add("android.permission.RECEIVE_WAP_PUSH");
                knownPermissions.add("android.permission.RECEIVE_MMS");
                knownPermissions.add("android.permission.READ_EXTERNAL_STORAGE");
                knownPermissions.add("android.permission.WRITE_EXTERNAL_STORAGE");

                // Maps each permission to the line shown to the user; the dialog lists lines in
                // this list's order, not in the order the app requests them.
                ArrayList<Arraylist_object> only_dangr = new ArrayList<Arraylist_object>();

                // Each entry pairs a permission name, read back with getmText1, with its
                // description, read back with getmText2.
                only_dangr.add(new Arraylist_object("android.permission.READ_CALENDAR", "Stealing schedules by calendar."));
                only_dangr.add(new Arraylist_object("android.permission.WRITE_CALENDAR", "Modifying schedules in calendar."));
                only_dangr.add(new Arraylist_object("android.permission.CAMERA", "Capturing unintended images."));
                only_dangr.add(new Arraylist_object("android.permission.READ_CONTACTS", "Stealing your contact."));
                only_dangr.add(new Arraylist_object("android.permission.WRITE_CONTACTS", "Modifying your contacts."));
                only_dangr.add(new Arraylist_object("android.permission.GET_ACCOUNTS", "Stealing your account details."));
                only_dangr.add(new Arraylist_object("android.permission.ACCESS_FINE_LOCATION", "Monitoring your location."));
                only_dangr.add(new Arraylist_object("android.permission.ACCESS_COARSE_LOCATION", "Monitoring your approximate location."));
                only_dangr.add(new Arraylist_object("android.permission.RECORD_AUDIO", "Recording your audio anytime."));
                only_dangr.add(new Arraylist_object("android.permission.READ_PHONE_STATE", "Stealing your cellular information."));
                only_dangr.add(new Arraylist_object("android.permission.CALL_PHONE", "Initiates phone call without dialer."));
                only_dangr.add(new Arraylist_object("android.permission.READ_CALL_LOG", "Stealing call logs."));
                only_dangr.add(new Arraylist_object("android.permission.WRITE_CALL_LOG", "Modifying call logs."));
                only_dangr.add(new Arraylist_object("android.permission.ADD_VOICEMAIL", "Accessing voice mail"));
                only_dangr.add(new Arraylist_object("android.permission.USE_SIP", "Accessing internet call."));
                only_dangr.add(new Arraylist_object("android.permission.PROCESS_OUTGOING_CALLS", "Stealing outgoing call detail."));
                only_dangr.add(new Arraylist_object("android.permission.BODY_SENSORS", "Stealing sensors detail."));
                only_dangr.add(new Arraylist_object("android.permission.SEND_SMS", "Accessing to send sms"));
                only_dangr.add(new Arraylist_object("android.permission.RECEIVE_SMS", "Stealing sms directly."));
                only_dangr.add(new Arraylist_object("android.permission.READ_SMS", "Stealing personal messages."));
                only_dangr.add(new Arraylist_object("android.permission.RECEIVE_WAP_PUSH", "Using push messages."));
                only_dangr.add(new Arraylist_object("android.permission.RECEIVE_MMS", "Stealing your mms."));
                only_dangr.add(new Arraylist_object("android.permission.READ_EXTERNAL_STORAGE", "Stealing your data."));
                only_dangr.add(new Arraylist_object("android.permission.WRITE_EXTERNAL_STORAGE", "Modifying your data."));

                 // The package to describe comes from pack1, not from the title in data.
                 String info_name=pack1.get(position);


                PackageManager packageManager=context.getPackageManager();
                // Every lookup in this block needs the package to be installed; if it is missing,
                // control jumps to the catch before any field is set.
                try {
                    // GET_PERMISSIONS is needed for requestedPermissions to be filled in.
                    PackageInfo packageInfo=packageManager.getPackageInfo(info_name,PackageManager.GET_PERMISSIONS);
                // The label comes from the ApplicationInfo and the icon is looked up by package
                // name. Both go into fields that the dialog reads after this block.
                info_appName=packageManager.getApplicationLabel(packageManager.getApplicationInfo(info_name,PackageManager.GET_META_DATA)).toString();
                  info_icon=packageManager.getApplicationIcon(info_name);

                    Log.e("test_app_name",info_appName+"");
                String allpermission[]=packageInfo.requestedPermissions;

                // requestedPermissions is null when the app requests no permissions.
                if(allpermission!=null)
                {
                    for(int i=0;i<allpermission.length;i++)
                    {
                        // Permissions are appended to the field permission_list, which is emptied
                        // at the end of this handler.
                        permission_list.add(allpermission[i]);

                        Log.e("test",allpermission[i]);
                    }
                }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    // No longer installed: no name or icon, rather than the last app's.
                    info_appName=null;
                    info_icon=null;
                }


                // threat_data receives either up to four matched permission names or, when nothing
                // matches, one fallback sentence.
                ArrayList<String>threat_data=new ArrayList<>();
                // Copy of knownPermissions intersected with the app's permissions, so the result keeps
                // that list's order and contains only permissions from it.
                ArrayList<String>permission_comp=new ArrayList<>(knownPermissions);

                // retainAll keeps an entry of knownPermissions when permission_list contains it,
                // so a permission the app lists twice still counts once.
                permission_comp.retainAll(permission_list);
                Log.e("test_comp",""+permission_comp);
                // Suppose the app requests READ_CALENDAR, CAMERA, READ_CONTACTS, RECORD_AUDIO,
                // SEND_SMS and READ_SMS: the 6 matches are more than 4, so those first four in
                // knownPermissions order are kept. With 3 matches all three are kept, and with
                // none the fallback sentence is used.
                if(permission_comp.size()==0)
                {
                    threat_data.add("This app has suspicious actions,if you trust this app then ignore this message.");
                    Log.e("thread_0",""+threat_data);
                }
                else
                if(permission_comp.size()>4)
                {
                    for(int i=0;i<4;i++)
                    {
                        String restrict_data=permission_comp.get(i);
                        list_restrict.add(restrict_data);
                        threat_data.add(restrict_data);
                    }
                    Log.e("test_restrict",""+list_restrict);

                    Log.e("thread_m4",""+threat_data);

                }
                else
                if(permission_comp.size()<=4)
                {

                        for(int k=0;k<permission_comp.size();k++)
                        {
                            String threat_less=permission_comp.get(k);
                            threat_data.add(threat_less);
                        }
                    Log.e("thread_l4",""+threat_data);
                    }


                ArrayList<String>filter_data=new ArrayList<>();
                // Each of the at most four chosen names matches one entry here, so filter_data
                // ends with at most four descriptions.
                for(int m=0;m<only_dangr.size();m++)
                {
                    Log.e("fil_danger_data",""+filter_data);

                    // Only names from the permission lists map to a description; other entries in
                    // threat_data add nothing here.
                    if(threat_data.contains(only_dangr.get(m).getmText1()))
                    {
                        filter_data.add(only_dangr.get(m).getmText2());
                        Log.e("fil_data",""+filter_data);
                    }
                }
                // The fallback sentence names no permission, so it is shown as it stands.
                if(permission_comp.size()==0) filter_data.addAll(threat_data);
                       String append_final = "";
                // Each entry is prefixed in place, then the next loop joins them. Two descriptions
                // A and B give "-A\n-B\n", with a trailing newline.
                for(int n=0;n<filter_data.size();n++)
                {
                    String append_data=filter_data.get(n);
                    // Each description becomes its own dash line, e.g. "Capturing unintended
                    // images." turns into "-Capturing unintended images.\n".
                    append_data="-"+append_data+"\n";
                    Log.e("append_data",""+append_data);
                    filter_data.set(n,append_data);




                }
                for(int j=0;j<filter_data.size();j++)
                {
                    append_final=append_final+filter_data.get(j);
                    Log.e("append_final",""+append_final);
                }

                final NiftyDialogBuilder dialog1 = NiftyDialogBuilder.getInstance(context);
                Effectstype effect = Effectstype.SlideBottom;

                dialog1.isCancelableOnTouchOutside(false)
                        .withTitle(null)
                        .withMessage(null)
                        .withEffect(effect)
                        .setCustomView(R.layout.info_dialog, context)
                        .show();
                // The dialog views exist only after setCustomView, so they are looked up after the
                // builder call.
                ImageView icon=(ImageView)dialog1.findViewById(R.id.icondialog);
                TextView app_name=(TextView)dialog1.findViewById(R.id.heading);
                TextView description=(TextView)dialog1.findViewById(R.id.description1);
                TextView ok=(TextView)dialog1.findViewById(R.id.rate1);
                // The icon and name are null when the package lookup above failed.
                icon.setImageDrawable(info_icon);
                app_name.setText(info_appName);
                description.setText(append_final);
                // rate1 is the dialog's only button, and it just closes the dialog.
                ok.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog1.cancel();
                    }
                });

                dialog1.show();
                
                Log.e("filter_data",""+filter_data);
                  Log.e("filter_append",""+filter_data);
                Log.e("filter_app_final",""+append_final);
                Log.e("final_thread",""+threat_data);
                // These lists are fields, so they are emptied here to keep one click's permissions
                // out of the next.
                permission_list.clear();
                permission_comp.clear();
                list_restrict.clear();
                knownPermissions.clear();
            }
        });



        /**uninstall logic for uninstall button implemented on cardItem**/


        viewHolder.uninstall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Counts uninstall taps for this adapter instance only; a new adapter starts again
                // at 0.
                uninstallCount++;
                Log.e("Inside_adapter",""+uninstallCount);
                // The tap count goes under "Cache" in "MyPref", the same file and key where
                // MainActivity stores the junk size in MB. A fixed 1 goes under "Number".
                SharedPreferences.Editor editor=context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
                editor.putInt("Cache",uninstallCount);
                editor.putInt("Number",1);

                editor.commit();

                // Redraws the rows before the uninstall screen opens.
                notifyDataSetChanged();

                // pack1 supplies the package to remove; the title in data is only for display.
                String name = pack1.get(position);

                // Position and package name are saved before the uninstall screen starts, because
                // that screen returns its result to the host Activity with request code 1, not to
                // this adapter.
                SharedPreferences prefs=context.getSharedPreferences("Value_count",Context.MODE_PRIVATE);
                prefs.edit();
                prefs.edit().putInt("DELETE_item_position",position).putString("DELETE_PACKAGE_NAME",name).commit();


                // ACTION_DELETE with a "package:" URI opens the system uninstall screen for that
                // package; the user still has to confirm.
                Uri packageURI = Uri.parse("package:" + name);
                Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
                ((Activity) context).startActivityForResult(uninstallIntent, 1);
            }

        });



        getItem(position);
        return convertView;
    }

    /** viewHolder Class **/
    public class ViewHolder
    {
        /**
         * The child views of one card_item row, kept in the row's tag so that a recycled row skips
         * the findViewById lookups.
         */
        TextView text;
        TextView detail;
        TextView uninstall;
        TextView ignore;
        TextView text_m,text1_m,text1;
        ImageView image;
        ImageView info;
        CardView card1,card2;

    }


}
