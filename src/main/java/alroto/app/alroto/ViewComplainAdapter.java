/*
 * Binds complaint models to a RecyclerView, showing each item's id and date-time, and opens
 * SingleComplainActivity with that id when the id text is tapped. The adapter displays the very
 * list passed to its constructor and keeps a separate copy, taken at construction, as the source
 * for filtering. The filter rebuilds the list from that copy by case-insensitive substring match
 * on the complaint id. It then clears and refills the caller's list in place and refreshes the
 * view.
 */
package alroto.app.alroto;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import alroto.app.alroto.Models.ComplainModel;

public class ViewComplainAdapter extends RecyclerView.Adapter<ViewComplainAdapter.ViewHolder> implements Filterable {
    private Context context;
    private List<ComplainModel> complainModels;
    List<ComplainModel> backup = new ArrayList<>();

    public ViewComplainAdapter(Context applicationContext, List<ComplainModel> Complains) {
        this.context = applicationContext;
        this.complainModels = Complains;

        // This snapshot is taken only here. Items added to the caller's list later are dropped by
        // the next filter pass.
        backup = new ArrayList<>(complainModels);

        notifyDataSetChanged();

    }

    @Override
    public ViewComplainAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.complain_items,parent,false);




        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position indexes the currently filtered list, which publishResults keeps in step with
        // getItemCount.
        final ComplainModel complainModel = complainModels.get( position);

        holder.ComplainNumber.setText(complainModel.getComplainID());
        holder.DateTime.setText(complainModel.getDateTime());

        // The listener is set again on each bind, so a recycled holder opens the complaint it now
        // shows, not the one it showed before.
        holder.ComplainNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String complainID = complainModel.getComplainID();

                Toast.makeText(context.getApplicationContext(), complainModel.getComplainID(), Toast.LENGTH_LONG).show();
                Intent intent = new Intent(context.getApplicationContext(), SingleComplainActivity.class);
                intent.putExtra("compid",complainID);
                // The activity is started from the stored context, and Android requires
                // FLAG_ACTIVITY_NEW_TASK when that context is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            }
        });

    }


    @Override
    public int getItemCount() {

        return complainModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView ComplainNumber, DateTime;

        public ViewHolder(View itemView){
            super(itemView);
            ComplainNumber = itemView.findViewById(R.id.compNumber);
            DateTime = itemView.findViewById(R.id.datetime);
        }
    }

    Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<ComplainModel> filterComplains = new ArrayList<>();
            // An empty query restores every item. For example, with ids A12 and B7, the query a1
            // keeps only A12, because both sides are lower-cased before the match.
            if(constraint.toString().isEmpty()){
                filterComplains.addAll(backup);
            }
            else{
                for(ComplainModel complainModel: backup){
                    if(complainModel.getComplainID().toLowerCase().contains(constraint.toString().toLowerCase())){
                        filterComplains.add(complainModel);
                    }
                }
            }

            FilterResults filterResults = new FilterResults();
            filterResults.values = filterComplains;
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // publishResults runs on the main thread and changes the list the caller passed in, so
            // the caller sees the filtered contents too.
            complainModels.clear();
            complainModels.addAll((List<ComplainModel>) results.values);
            notifyDataSetChanged();
        }
    };

    @Override
    public Filter getFilter() {
        return filter;
    }
}
