/*
 * Jackson target for an archived maintenance status: its id, the bike id, the same type and
 * statusType codes the request sends, and a date. Unknown properties are ignored, and the
 * no-argument constructor lets Jackson create the object and fill the public fields.
 */
package com.dalratix.myride.model.maintenance;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MaintenanceStatusArchivedResponse {

    @JsonProperty(value = "maintenanceStatusId")
    public String maintenanceStatusId;

    @JsonProperty(value = "bikeId")
    public String bikeId;

    @JsonProperty(value = "type")
    public int type;

    @JsonProperty(value = "statusType")
    public int statusType;

    /**
     * The JSON property "createdDate" is stored in archivedDate, so renaming either name changes
     * which value is read.
     */
    @JsonProperty(value = "createdDate")
    public Date archivedDate;

    public MaintenanceStatusArchivedResponse() {
    }

    public MaintenanceStatusArchivedResponse(String maintenanceStatusId, String bikeId, int type,
                                             int statusType, Date archivedDate) {
        this.maintenanceStatusId = maintenanceStatusId;
        this.bikeId = bikeId;
        this.type = type;
        this.statusType = statusType;
        this.archivedDate = archivedDate;
    }

    public String getMaintenanceStatusId() {
        return maintenanceStatusId;
    }

    public String getBikeId() {
        return bikeId;
    }

    public int getType() {
        return type;
    }

    public int getStatusType() {
        return statusType;
    }

    public Date getArchivedDate() {
        return archivedDate;
    }
}
