/*
 * Builds the Nature tab by inflating a RecyclerView and giving CategoryAdapter2 the images of
 * category group 2 from the app-wide static data.
 */
package categories;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.CategoryAdapter2;

import com.gartenia.picmaker_pro.R;
import com.photo.gallery.pro.GlobalAppData;

/**
 * The "Nature" tab (number 2): its category's templates in a two-column grid.
 */
public class NatureFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_category, container, false);
        // GlobalAppData.categoryGroups must already be filled with at least 3 groups before this
        // view is created; otherwise get(2) throws.
        recyclerView.setAdapter(new CategoryAdapter2(getActivity(), GlobalAppData.categoryGroups.get(2).images));
        return recyclerView;
    }
}
