package com.jh.activitycomponentinterface.event;

import com.jh.activitycomponentinterface.dto.ActivityViewDto;

/** An activity of the activity list was tapped. */
public class ActivityViewClickEvent {
    private ActivityViewDto dto;

    public ActivityViewDto getDto() {
        return dto;
    }

    public void setDto(ActivityViewDto dto) {
        this.dto = dto;
    }
}
