/*
 * Fills the service pop-up's list in three steps. initAdaperView inflates
 * qgp_adapter_servicesetting_item, initViewHolder keeps that row's two text views in a ViewHolder,
 * and setView writes the service at a position into them. setView casts the holder back to this
 * ViewHolder, so it only works with holders made by initViewHolder.
 */
package com.jh.qgpgoodscomponentnew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jh.framework.base.IBaseAdapter;
import com.jh.qgp.goods.dto.ServiceSettingsDTO;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * The rows of the service pop-up: each service's name and description.
 */
public class ServiceSettingAdapter extends IBaseAdapter<ServiceSettingsDTO> {
    public ServiceSettingAdapter(Context context, List<ServiceSettingsDTO> list) {
        super(context, list);
    }

    @Override
    public BaseViewHolder initViewHolder(View view) {
        ViewHolder holder = new ViewHolder();
        holder.name = (TextView) view.findViewById(R.id.servicesetting_name_tv);
        holder.description = (TextView) view.findViewById(R.id.servicesetting_description_tv);
        return holder;
    }

    @Override
    public void setView(BaseViewHolder holder, int position, View convertView, ViewGroup parent) {
        // getItem returns an Object, so the row's ServiceSettingsDTO is cast back; its name and
        // description are shown as given, without checks.
        ServiceSettingsDTO service = (ServiceSettingsDTO) getItem(position);
        ((ViewHolder) holder).name.setText(service.getName());
        ((ViewHolder) holder).description.setText(service.getDescription());
    }

    @Override
    public View initAdaperView(LayoutInflater inflater, int position, ViewGroup parent) {
        return inflater.inflate(R.layout.qgp_adapter_servicesetting_item, parent, false);
    }

    static class ViewHolder extends BaseViewHolder {
        TextView name;
        TextView description;
    }
}
