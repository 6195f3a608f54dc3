/*
 * Feeds call records to a RecyclerView. Each row is inflated from call_log_item with the adapter's
 * context, and the view holder finds its four text views once. Binding copies one record's caller,
 * called number, disposition and start time into them. The list passed in is kept as given and
 * sized on every getItemCount call.
 */
package alroto.app.alroto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import alroto.app.alroto.Models.CallLog;

public class CallLogAdapter extends RecyclerView.Adapter<CallLogAdapter.CallLogViewHolder> {

    /**
     * Read on every bind and every count, so it has to be non-null by the time the adapter is
     * attached.
     */
    List<CallLog> callLogList;
    private Context context;

    public class CallLogViewHolder extends RecyclerView.ViewHolder {
        public TextView callerId, calledNum, disposition, callStart;

        public CallLogViewHolder(View view) {
            super(view);
            callerId = view.findViewById(R.id.callerid);
            calledNum = view.findViewById(R.id.callednum);
            disposition = view.findViewById(R.id.disposition);
            callStart = view.findViewById(R.id.callstart);
        }
    }

    public CallLogAdapter(List<CallLog> callLogList, Context context) {
        this.callLogList = callLogList;
        this.context = context;
    }

    @Override
    public CallLogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // parameters without adding it to the parent here.
        View view = LayoutInflater.from(context).inflate(R.layout.call_log_item, parent, false);
        return new CallLogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CallLogViewHolder holder, int position) {
        CallLog callLog = callLogList.get(position);
        holder.callerId.setText("From: " + callLog.getCallerid());
        holder.calledNum.setText("To: " + callLog.getCallednum());
        holder.disposition.setText(callLog.getDisposition());
        holder.callStart.setText(callLog.getCallstart());
    }

    @Override
    public int getItemCount() {
        return callLogList.size();
    }
}
