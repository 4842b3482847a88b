/*
 * Builds the Floral tab by inflating a RecyclerView and giving PixabayAdapter5 the images of
 * category group 5 from the app-wide static data.
 */
package categories;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.PixabayAdapter5;

import com.gartenia.picmaker_pro.R;
import com.photo.gallery.pro.GlobalAppData;

/**
 * The "Floral" tab (number 5): its category's templates in a two-column grid.
 */
public class FloralFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_category, container, false);
        // GlobalAppData.categoryGroups must already be filled with at least 6 groups before this
        // view is created; otherwise get(5) throws.
        recyclerView.setAdapter(new PixabayAdapter5(getActivity(), GlobalAppData.categoryGroups.get(5).images));
        return recyclerView;
    }
}
