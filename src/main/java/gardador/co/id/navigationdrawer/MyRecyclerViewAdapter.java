/*
 * Shows a list of flagged apps as cards in a RecyclerView, each card with an icon, a title, a
 * description cut to 25 characters and three actions. The info action reads the app's requested
 * permissions through PackageManager, keeps those found in a fixed set of dangerous permissions,
 * and shows up to four matching risk sentences in a dialog. The ignore action, once confirmed,
 * marks the app in MpDbHelper, removes the row and writes the remaining package names and details
 * to preferences. The uninstall action saves the row and package name to preferences and opens the
 * system uninstall screen for a result. The context and the database helper are set in
 * onCreateViewHolder, so every bind and handler relies on a holder having been created first.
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
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltefen.backrun.MpDbHelper;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

import java.util.ArrayList;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.DataObjectHolder> {
    private static String LOG_TAG = "MyRecyclerViewAdapter";
    /**
     * Held by reference, not copied, so addItem and deleteItem change the caller's list as well.
     */
    private ArrayList<DataObject> mDataset;

    /**
     * Static, so one listener is shared by every instance of this adapter, and setting it on one
     * replaces it for all.
     */
    private static MyClickListener myClickListener;

    /**
     * Taken from the parent in onCreateViewHolder and stays null until the first holder is
     * created. Every bind and click handler reads it.
     */
    private Context context;
    /**
     * Replaced with a new helper each time a holder is created, so the ignore handler uses
     * whichever helper was made last.
     */
    MpDbHelper db;
    /**
     * Counts uninstall taps over the adapter's lifetime and is only written to the log.
     */
    int uninstallCount=0;
    /**
     * Scratch lists shared by all rows and filled by the info handler. Each tap starts empty only
     * because the handler clears them at its end.
     */
    ArrayList<String> permission_list=new ArrayList<String>();
    ArrayList<String>list_restrict=new ArrayList<String>();
    ArrayList<String>knownPermissions=new ArrayList<String>();
    /**
     * Icon and label of the app last looked up by the info handler, read when that handler fills
     * its dialog.
     */
    Drawable info_icon;
    String info_appName;
    /**
     * Re-read from the "TotalJunk" preferences on every bind.
     */
    String value_junk;
    /**
     * When true, the last row shows card2 in place of card1.
     */
    boolean activity;


    /**
     * Looks up each row's child views once, when the row layout is inflated, so binding does not
     * have to search the view tree again.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView label;
        TextView dateTime;
        TextView text;
        ImageView image;
        ImageView info;
        TextView text1;
        TextView detail;
        TextView uninstall;
        CardView card1;
        CardView card2;
        TextView ignore;


        public DataObjectHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.thumbnail);
            info = (ImageView) itemView.findViewById(R.id.info2);
            text = (TextView) itemView.findViewById(R.id.title);
            detail = (TextView) itemView.findViewById(R.id.title1);
            uninstall = (TextView) itemView.findViewById(R.id.title2);

            card1 = (CardView) itemView.findViewById(R.id.card_view);
            card2 = (CardView) itemView.findViewById(R.id.card_view1);
            ignore = (TextView) itemView.findViewById(R.id.title3);


            Log.i(LOG_TAG, "Adding Listener");
            // The holder's own onClick does nothing. onBindViewHolder later sets new listeners on
            // uninstall and info, and because a view keeps only one click listener, those replace
            // the ones set here.
            itemView.setOnClickListener(this);
            uninstall.setOnClickListener(this);
            info.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
        }


    }

    /**
     * Writes the static field, so the listener reaches every adapter instance, including ones
     * created later.
     */
    public void setOnItemClickListener(MyClickListener myClickListener) {
        MyRecyclerViewAdapter.myClickListener = myClickListener;
    }

    /**
     * The flag controls only the card visibility switch in onBindViewHolder.
     */
    public MyRecyclerViewAdapter(ArrayList<DataObject> myDataset,boolean activity) {
        mDataset = myDataset;
        this.activity=activity;
        System.out.println("set adapeter ");

    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_item, parent, false);
        context = parent.getContext();
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        System.out.print("Inside_Adapter");
        // The helper is built from the context captured just above, so that line has to run first.
        db=new MpDbHelper(context);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {

        holder.text.setText(mDataset.get(position).getmText2());
        String detailss = mDataset.get(position).getmText3();
        // Caps the cut at the string's length so substring cannot go out of range. A 40-character
        // detail keeps its first 25 characters, and a 10-character detail is kept whole.
        int maxLength = (detailss.length() < 25)?detailss.length():25;
        detailss = detailss.substring(0, maxLength);

        if(detailss.length() < 25) {
            detailss = (detailss);
        }

        holder.detail.setText(detailss);
        holder.image.setImageDrawable(mDataset.get(position).getmText4());

        // Read on every bind, so a new "junk" value shows the next time a row is bound.
        SharedPreferences pref=context.getSharedPreferences("TotalJunk",Context.MODE_PRIVATE);
        value_junk=pref.getString("junk",null);
        System.out.print("Inside_Adapter_BindHolder");
        // Index of the last row. With five items it is 4.
        int minus_size=mDataset.size()-1;
        // When the flag is false, neither card's visibility is set here, so a recycled view keeps
        // whatever visibility it had before.
        if(activity) {
            Log.e("activity_bo_true", "" + activity);
            if (minus_size == position) {
                holder.card1.setVisibility(View.GONE);
                // A null value, meaning the key was never written, does not equal "0", so card2 is
                // shown in that case.
                if ("0".equals(value_junk)) {
                    holder.card2.setVisibility(View.GONE);
                }
                else {
                    holder.card2.setVisibility(View.VISIBLE);
                }
            }
            else {
                Log.e("activity_bo_false", "" + activity);
                // Both cards are set explicitly because a recycled view may come from the last
                // row, where card1 was hidden.
                holder.card2.setVisibility(View.GONE);
                holder.card1.setVisibility(View.VISIBLE);
            }
        }

        holder.ignore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The custom layout is set and shown before the buttons are looked up, so
                // findViewById can find them in the dialog.
                final NiftyDialogBuilder dialog1=NiftyDialogBuilder.getInstance(context);
                Effectstype effect=Effectstype.SlideBottom;
                dialog1.isCancelableOnTouchOutside(false).
                        withTitle(null).withMessage(null)
                        .withEffect(effect)

                        .setCustomView(R.layout.ignoredialog,context)
                        .show();

                TextView dialogButton = (TextView) dialog1.findViewById(R.id.ok);
                TextView dialogButton2= (TextView) dialog1.findViewById(R.id.no);

                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row's current position: rows below a removed one move up without
                        // a rebind, so the position captured at bind time can be stale.
                        int row = holder.getAdapterPosition();
                        // Stores a false status for the row's package before the row is removed,
                        // while the row can still be read.
                        db.updateAppStatus(mDataset.get(row).getmText1(), false);
                        // Removes the row and notifies the RecyclerView. Every size and list
                        // written below reflects the shortened list, so five rows give a count of
                        // 4.
                        deleteItem(row);
                        final SharedPrefForArrayList sp = new SharedPrefForArrayList(context);
                        sp.putInt("New_update_count", mDataset.size());
                        sp.putBoolean("New_Booean", true);

                        // None of the three values put through this editor is saved until the
                        // commit below.
                        SharedPreferences pref=context.getSharedPreferences("Count_Value",Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit=pref.edit();
                        edit.putInt("send_deleted",mDataset.size());
                        edit.putBoolean("send_boolean",true);
                        edit.putInt("Size", mDataset.size());
                        Log.e("Size_result", mDataset.size() + "");
                        // The two lists are filled in the same order, so index i in both refers to
                        // the same remaining row.
                        ArrayList<String> packagename=new ArrayList<String>();
                        for (int i=0;i<mDataset.size();i++)
                        {
                            packagename.add(mDataset.get(i).getmText1());
                        }

                        ArrayList<String> malware=new ArrayList<String>();
                        for (int i=0;i<mDataset.size();i++)
                        {
                            malware.add(mDataset.get(i).getmText3());
                        }
                        sp.putListString("New_pack_name",packagename);
                        sp.putListString("New_mal_detail",malware);

                        // Writes send_deleted, send_boolean and Size together.
                        edit.commit();

                         dialog1.cancel();
                    }
                });
                dialogButton2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog1.cancel();
                    }
                });
                dialog1.show();

            }
        } );
        holder.info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-added on every tap and cleared at the end of the handler, so the list holds
                // these 24 entries each time.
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

                // Dangerous permissions with the risk text shown to the user
                ArrayList<Arraylist_object> only_dangr = new ArrayList<Arraylist_object>();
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


                // getmText1 holds the package name used for every PackageManager lookup. The
                // row's current position is used, as in the ignore handler.
                String info_name = mDataset.get(holder.getAdapterPosition()).getmText1();
                PackageManager packageManager = context.getPackageManager();

                try {
                    // GET_PERMISSIONS is needed for requestedPermissions to be filled in. The
                    // array is null when the app requests none, which the check below handles.
                    PackageInfo packageInfo = packageManager.getPackageInfo(info_name, PackageManager.GET_PERMISSIONS);
                    info_appName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(info_name, PackageManager.GET_META_DATA)).toString();
                    info_icon = packageManager.getApplicationIcon(info_name);
                    Log.e("test_app_name", "" + info_appName);
                    String[] requestedPermissions = packageInfo.requestedPermissions;
                    if (requestedPermissions != null) {
                        for (int i = 0; i < requestedPermissions.length; i++) {
                            permission_list.add(requestedPermissions[i]);
                            Log.e("test", requestedPermissions[i]);
                        }

                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    // No longer installed: no name or icon, rather than the last app's.
                    info_appName = null;
                    info_icon = null;
                }
                ArrayList<String> threat_data = new ArrayList<String>();

                // Copies knownPermissions and keeps only entries the app requested, so the result
                // follows the known list's order, not the app's. For requests SEND_SMS, CAMERA,
                // READ_CONTACTS, RECORD_AUDIO and READ_SMS, the result is CAMERA, READ_CONTACTS,
                // RECORD_AUDIO, SEND_SMS, READ_SMS.
                ArrayList<String> permission_comp=new ArrayList<String>(knownPermissions);
                permission_comp.retainAll(permission_list);

                 Log.e("test_comp",""+permission_comp);
                // None of the known permissions matched, so the list gets a single fallback
                // sentence.
                if (permission_comp.size()==0){
                    String m_less="This app has suspicious actions,if you trust this app then ignore this message.";
                    threat_data.add(m_less);
                    Log.e("thread_0",""+threat_data);
                }
                    else if (permission_comp.size() > 4) {
                        for (int i = 0; i < 4; i++) {
                            String restrict_data = permission_comp.get(i);
                            list_restrict.add(restrict_data);
                            threat_data.add(restrict_data);
                        }
                        Log.e("test_restrict", "" + list_restrict);
                        Log.e("thread_m4", "" + threat_data);
                    }
                    else if (permission_comp.size() <= 4) {
                        for (int k = 0; k < permission_comp.size();k++) {
                            String thread_less = permission_comp.get(k);
                            threat_data.add(thread_less);

                        }
                        Log.e("thread_l4", "" + threat_data);
                    }

                ArrayList<String> filter_data=new ArrayList<String>();
                // Swaps each kept permission for its sentence. The sentences follow the table's
                // order, and permissions that are not in the table are left out.
                for (int m=0;m<only_dangr.size();m++){
                    Log.e("fil_danger_data",""+filter_data);
                  if (threat_data.contains(only_dangr.get(m).getmText1()))  {
                      filter_data.add(only_dangr.get(m).getmText2());
                       Log.e("fil_data",""+filter_data);
                    }
                }
                // The fallback sentence names no permission, so it is shown as it stands.
                if (permission_comp.size()==0) filter_data.addAll(threat_data);
                String append_data="";

                String append_final="";
                // Turns each entry into a line of the form "-text\n".
                for (int n=0;n<filter_data.size();n++)  {
                    append_data=filter_data.get(n);
                    append_data="-"+append_data+"\n";
                    Log.e("append_data",""+append_data);
                    filter_data.set(n,append_data);

                }
                // Joins the lines into one string. Two entries give "-Capturing unintended
                // images.\n-Stealing your contact.\n".
                for (int p=0;p<filter_data.size();p++) {
                    append_final = append_final + filter_data.get(p);
                    Log.e("append_final", "" + append_final);
                }
                final NiftyDialogBuilder dialog1=NiftyDialogBuilder.getInstance(context);
                Effectstype effect=Effectstype.SlideBottom;
                dialog1.isCancelableOnTouchOutside(false).
                        withTitle(null).withMessage(null)
                        .withEffect(effect)

                        .setCustomView(R.layout.info_dialog,context)
                        .show();

                ImageView icon=(ImageView)dialog1.findViewById(R.id.icondialog);
                TextView app_name=(TextView)dialog1.findViewById(R.id.heading);
                TextView description=(TextView)dialog1.findViewById(R.id.description1);

                TextView ok= (TextView) dialog1.findViewById(R.id.rate1);
                // If the package lookup failed, both values are null, so the icon is cleared and
                // the name is blank.
                icon.setImageDrawable(info_icon);
                app_name.setText(info_appName);
                description.setText(append_final);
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

                // Without these clears, permission_list would keep the permissions of earlier apps
                // and affect the next lookup, and knownPermissions would grow by 24 on each tap.
                permission_list.clear();
                permission_comp.clear();
                list_restrict.clear();
                knownPermissions.clear();

            }
        });

        holder.uninstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uninstallCount++;
                Log.e("Inside_adapter",uninstallCount+"");
                // The row's current position, as in the ignore handler.
                int row = holder.getAdapterPosition();
                String name=mDataset.get(row).getmText1();
                // The row and package name are saved, each with its own commit, before the
                // uninstall screen opens. The row itself is not removed here.
                SharedPreferences prefs = v.getContext().getSharedPreferences("Value_count", Context.MODE_PRIVATE);
                prefs.edit();
                prefs.edit().putInt("DELETE_item_position", row).commit();
                prefs.edit().putString("DELETE_PACKAGE_NAME", name).commit();

                Uri packageURI = Uri.parse("package:" + name);
                // ACTION_DELETE with a "package:" URI opens the system uninstall screen for that
                // package. The result comes back under request code 1, and the view's context must
                // be an Activity for the cast below to succeed.
                Intent uninstallIntent =
                        new Intent(Intent.ACTION_DELETE, packageURI);


                ((Activity) v.getContext()).startActivityForResult(uninstallIntent, 1);
            }
        });

    }

    /**
     * The index must be between 0 and the current size. The notify call lets the RecyclerView
     * insert the new row without rebinding the others.
     */
    public void addItem(DataObject dataObj, int index) {
        mDataset.add(index, dataObj);
        notifyItemInserted(index);
    }


    /**
     * Throws IndexOutOfBoundsException when the index is out of range. After notifyItemRemoved,
     * the rows below move up without being rebound, which is why the handlers read
     * getAdapterPosition.
     */
    public void deleteItem(int index) {

        mDataset.remove(index);
        notifyItemRemoved(index);

    }


    @Override
    public int getItemCount() {
        // Reads the shared list, so removals made through deleteItem are reflected right away.
        return mDataset.size();
    }

    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }
}
