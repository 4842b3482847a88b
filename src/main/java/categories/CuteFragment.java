/*
 * Builds the Cute tab by inflating a RecyclerView and giving CategoryAdapter1 the images of
 * category group 1 from the app-wide static data.
 */
package categories;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.CategoryAdapter1;

import com.gartenia.picmaker_pro.R;
import com.photo.gallery.pro.GlobalAppData;

/**
 * The "Cute" tab (number 1): its category's templates in a two-column grid.
 */
public class CuteFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_category, container, false);
        // GlobalAppData.categoryGroups must already be filled with at least 2 groups before this
        // view is created; otherwise get(1) throws.
        recyclerView.setAdapter(new CategoryAdapter1(getActivity(), GlobalAppData.categoryGroups.get(1).images));
        return recyclerView;
    }
}
