/*
 * Feeds a RecyclerView with DID entries. Each row inflates the did_list layout and shows one
 * DIDResponse's getDID() text. The list and Context come in through the constructor, from
 * DidActivity once its Retrofit call succeeds. Rows are read by position, so the list order is the
 * display order.
 */
package alroto.app.alroto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import alroto.app.alroto.Models.DIDResponse;

public class DIDAdapter extends RecyclerView.Adapter<DIDAdapter.DIDViewHolder> {

    List<DIDResponse> didResponseList = new ArrayList<>();
    private Context context;

    public class DIDViewHolder extends RecyclerView.ViewHolder{
        public TextView DidNo;

        public DIDViewHolder(View view) {
            super(view);
            DidNo = view.findViewById(R.id.dids);
        }
    }

    public DIDAdapter(List<DIDResponse> didResponseList, Context context) {
        this.didResponseList = didResponseList;
        this.context = context;
        notifyDataSetChanged();
    }

    @Override
    public DIDViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against parent without attaching, so RecyclerView can add the row itself; it
        // uses the Context passed in rather than the parent's.
        View didView = LayoutInflater.from(context).inflate(R.layout.did_list,parent,false);
        return new DIDViewHolder(didView);
    }

    @Override
    public void onBindViewHolder(DIDViewHolder holder, int position) {
        DIDResponse didResponse  = didResponseList.get(position);
        holder.DidNo.setText(didResponse.getDID());
    }

    @Override
    public int getItemCount() {
        return didResponseList.size();
    }
}
