/*
 * Converts package descriptors between CorePackageInfo and IPackageInfo. Only the name is carried
 * across in either direction, so the converted object holds nothing but that name.
 */
package com.valmerel.v364sdk.internal.services.firmwareupdateservice.model.codec;

import com.valmerel.v364sdk.core.platformservice.model.CorePackageInfo;
import com.valmerel.v364sdk.internal.services.firmwareupdateservice.model.impl.PackageInfo;
import com.valmerel.v364sdk.internal.utils.CoreCodec;
import com.valmerel.v364sdk.services.firmwareupdateservice.model.IPackageInfo;

public class PackageInfoCodec implements CoreCodec<CorePackageInfo, IPackageInfo> {

    @Override
    public IPackageInfo encode(CorePackageInfo coreMessage) {
        return new PackageInfo(coreMessage.getName());
    }

    @Override
    public CorePackageInfo decode(IPackageInfo sdkMessage) {
        return new CorePackageInfo(sdkMessage.getName());
    }

}
