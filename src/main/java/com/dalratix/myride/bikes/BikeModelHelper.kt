/*
 * Turns the flat list of bike models from the server into data for brand and model pickers. The
 * list functions return a Pair of parallel lists, names first and ids second, so a position in one
 * matches the same position in the other. The index functions give the position of a name in those
 * lists. getBikeType maps a brand and model pair to its colour theme.
 */
package com.dalratix.myride.bikes

import androidx.core.util.Pair
import com.dalratix.myride.data.models.BikeModelNetworkModel
import com.dalratix.myride.helper.BikeType

object BikeModelHelper {

    fun getBrands(bikeModels: List<BikeModelNetworkModel>): Pair<ArrayList<String>, ArrayList<String>> {
        val brandIds = arrayListOf<String>()
        val brandNames = arrayListOf<String>()
        bikeModels.forEach { bikeModel ->
            bikeModel.brandId?.let { brandId ->
                if (!brandIds.contains(brandId)) {
                    bikeModel.brand?.let { brand ->
                        brandIds.add(brandId)
                        brandNames.add(brand)
                    }
                }
            }
        }
        return Pair(brandNames, brandIds)
    }

    fun getBrandId(bikeModels: List<BikeModelNetworkModel>, brand: String): Int {
        // Returns the brand's position in the names list, not its id, or -1 if it is absent.
        return getBrands(bikeModels).first.indexOf(brand)
    }

    fun getModels(bikeModels: List<BikeModelNetworkModel>, brandId: String): Pair<ArrayList<String>, ArrayList<String>> {
        val modelNames = arrayListOf<String>()
        val modelIds = arrayListOf<String>()
        bikeModels.forEach { bikeModel ->
            if (bikeModel.brandId == brandId) {
                bikeModel.modelId?.let { modelId ->
                    bikeModel.model?.let { model ->
                        modelNames.add(model)
                        modelIds.add(modelId)
                    }
                }
            }
        }
        return Pair(modelNames, modelIds)
    }

    fun getModelId(bikeModels: List<BikeModelNetworkModel>, brandId: String, model: String): Int {
        return getModels(bikeModels, brandId).first.indexOf(model)
    }

    fun getBikeType(bikeModels: List<BikeModelNetworkModel>, brand: String, model: String): BikeType {
        // The first entry whose brand and model both match supplies the colour. If none matches,
        // the result is RED.
        return bikeModels.find {
            it.brand == brand && it.model == model
        }?.let { bikeModel ->
            BikeType.fromBikeName(bikeModel.color)
        } ?: BikeType.RED
    }

}
