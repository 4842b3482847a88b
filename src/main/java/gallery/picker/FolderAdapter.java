/*
 * Lists every folder key of the shared GlobalAppData.folderImageMap as a RecyclerView row with a
 * cover thumbnail, a title and a checkbox marking the selected folder. The constructor copies and
 * sorts the keys once, so later map changes only show in a newly built adapter. Each bind attaches
 * a FolderClickListener, which writes the tapped folder into appData.selectedFolder, passes the
 * cover data to callback and rebinds every row so the checkbox moves.
 */
package gallery.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.photo.gallery.pro.GlobalAppData;
import com.gartenia.picmaker_pro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FolderAdapter extends RecyclerView.Adapter {
    public ArrayList<String> folderNames;
    public GlobalAppData appData;
    public ItemCallback<Object> callback;
    public RequestManager requestManager;
    public LayoutInflater inflater;

    public FolderAdapter(Context context) {
        this.appData = GlobalAppData.instance;
        this.requestManager = Glide.with(context);
        ArrayList arrayList = new ArrayList(appData.folderImageMap.keySet());
        this.folderNames = arrayList;
        // The default selection is taken before the sort, so it is the first key in the map's
        // iteration order, not necessarily the first row shown; an empty map makes get(0) throw.
        appData.selectedFolder = (String) arrayList.get(0);
        // Sorts folderNames in place, since it is the same list, ignoring case: for example Beach,
        // camera, Downloads.
        Collections.sort(arrayList, new FolderNameComparator());
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new FolderViewHolder(inflater.inflate(R.layout.items, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FolderViewHolder folderViewHolder = (FolderViewHolder) viewHolder;
        String folderName = folderNames.get(position);
        // The folder's first image serves as the cover and supplies the displayed title, while the
        // map key stays the identity used for selection.
        ImageData data = appData.getFolderImages(folderName).get(0);
        folderViewHolder.titleView.setSelected(true);
        folderViewHolder.titleView.setText(data.folderName);
        requestManager.load(data.imagePath).into(folderViewHolder.thumbView);
        // At most one row is checked, since map keys are unique and only the one equal to
        // selectedFolder matches.
        folderViewHolder.checkBox.setChecked(folderName.equals(appData.selectedFolder));
        folderViewHolder.clickArea.setOnClickListener(new FolderClickListener(this, folderName, data));
    }

    @Override
    public int getItemCount() {
        return folderNames.size();
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView thumbView;
        public TextView titleView;
        public CheckBox checkBox;
        public View clickArea;

        public FolderViewHolder(View v)
        {
            super(v);
            this.checkBox = (CheckBox) v.findViewById(R.id.folder_checkbox_select);
            this.thumbView = (ImageView) v.findViewById(R.id.img_folders_main);
            this.titleView = (TextView) v.findViewById(R.id.folders_txt_main);
            this.clickArea = v.findViewById(R.id.viewclikers);
        }
    }

    public class FolderNameComparator implements Comparator
    {
        @Override
        public int compare(Object x, Object y)
        {
            return ((String) x).compareToIgnoreCase((String) y);
        }
    }
}
