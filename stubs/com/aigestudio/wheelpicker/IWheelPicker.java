// Stand-in for WheelPicker (cn.aigestudio.wheelpicker:WheelPicker 1.1.3), which no registry serves:
// the appearance setters the app applies to several wheels at once.
package com.aigestudio.wheelpicker;

public interface IWheelPicker {
    void setVisibleItemCount(int count);

    void setItemTextSize(int size);

    void setAtmospheric(boolean hasAtmospheric);

    void setSelectedItemTextColor(int color);

    void setCyclic(boolean isCyclic);
}
