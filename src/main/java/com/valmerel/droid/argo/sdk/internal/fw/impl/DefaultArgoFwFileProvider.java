/*
 * Serves firmware images bundled under the app's "argo/fw" assets. The constructor runs init once:
 * it parses every asset file name into file info, keeps only those that match the approved list
 * from ArgoFwFileConstants for each device type and generation, and fills two lookup maps.
 * getAvailable reads the per-generation firmware infos. load turns a firmware info back into its
 * asset file name, then reads, decodes or copies that file according to its file type. Loaded
 * files are cached by file name until clearCache, and both of those methods are synchronized
 * because they share the cache.
 */
package com.valmerel.droid.argo.sdk.internal.fw.impl;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.util.Pair;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareInfo;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceGeneration;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceType;
import com.valmerel.droid.argo.sdk.internal.fw.EArgoFwFileType;
import com.valmerel.droid.argo.sdk.internal.fw.IArgoFwFile;
import com.valmerel.droid.argo.sdk.internal.fw.IArgoFwFileInfo;
import com.valmerel.droid.argo.sdk.internal.fw.IArgoFwFileProvider;
import com.valmerel.iclc.io.codec.ISimpleDataDecoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.ifb.IfbRawFile;
import com.valmerel.iclc.utils.io.StreamUtils;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultArgoFwFileProvider implements IArgoFwFileProvider {

	private static final Logger LOGGER = LoggerFactory.getLogger(DefaultArgoFwFileProvider.class);

	private static final String NRF_DFU_TMP_FILE_PREFIX = "nrf-dfu-";

	private static final String NRF_DFU_TMP_FILE_SUFFIX = ".zip";

	/**
	 * Per device type and generation, the firmware infos that are both approved and present as
	 * assets; written only by init.
	 */
	private final Map<ArgoDeviceType, Map<ArgoDeviceGeneration, ArgoDeviceFirmwareInfo[]>> availFwInfoMap = new HashMap<>();

	/**
	 * Per device type, the matched (file info, asset file name) pairs of all generations merged;
	 * doFindFwFileInfo uses it to map a firmware info back to a file name.
	 */
	private final Map<ArgoDeviceType, List<Pair<IArgoFwFileInfo, String>>> availFwFileInfoMap = new HashMap<>();

	/**
	 * Loaded files keyed by asset file name, touched only inside the synchronized load and
	 * clearCache.
	 */
	private final Map<String, IArgoFwFile> fwFileCache = new HashMap<>();

	private final Context appContext;

	private final ISimpleDataDecoder<IfbRawFile> ifbRawFileDecoder;

	public DefaultArgoFwFileProvider(Context appContext, ISimpleDataDecoder<IfbRawFile> ifbRawFileDecoder) throws IllegalArgumentException, IOException {
		// Only appContext is checked; the decoder is used only when an IFB file is loaded.
		ArgUtils.assertNotNull(appContext);

		this.appContext = appContext;
		this.ifbRawFileDecoder = ifbRawFileDecoder;
		// init fills the final maps here, so the getters never see a partly built state.
		init();
	}

	private void init() throws IOException {
		final String[] availFwFiles;
		try {
			// Runtime failures from the asset listing are rethrown as IOException, so construction
			// reports one checked failure type.
			availFwFiles = appContext.getAssets().list("argo/fw");
		} catch (RuntimeException exc) {
			throw new IOException(exc);
		}

		// With no files both maps stay empty, so getAvailable returns empty arrays and load throws
		// FileNotFoundException for every request.
		if (availFwFiles == null || availFwFiles.length == 0) {
			LOGGER.warn("ABORTED: no fw files found");
			return;
		}

		final List<Pair<IArgoFwFileInfo, String>> availFwFileInfos = new ArrayList<>();

		for (final String fileName : availFwFiles) {
			try {
				// A name that fromFileName rejects with a runtime exception is logged and skipped
				// rather than failing construction.
				final IArgoFwFileInfo fwFileInfo = DefaultArgoFwFileInfo.fromFileName(fileName);
				availFwFileInfos.add(new Pair<>(fwFileInfo, fileName));
			} catch (RuntimeException exc) {
				LOGGER.info("SKIPPING invalid file name", exc);
			}
		}

		// Every device type gets an entry in both maps, even if that entry is empty.
		for (final ArgoDeviceType devType : ArgoDeviceType.values()) {
			final Map<ArgoDeviceGeneration, IArgoFwFileInfo[]> approvedFwInfos = ArgoFwFileConstants.getFwFileInfos(devType);
			final Map<ArgoDeviceGeneration, ArgoDeviceFirmwareInfo[]> availFwInfoMap = new HashMap<>();
			final List<Pair<IArgoFwFileInfo, String>> availFwFileInfoList = new ArrayList<>();

			for (final Map.Entry<ArgoDeviceGeneration, IArgoFwFileInfo[]> entry : approvedFwInfos.entrySet()) {
				final List<Pair<IArgoFwFileInfo, String>> dtFwFileInfoList = doFilterFwFileInfos(availFwFileInfos, entry.getValue());
				final ArgoDeviceFirmwareInfo[] fwInfoArr = doCreateFwInfoArr(dtFwFileInfoList);
				// A generation with no matching asset gets no key, and getAvailable then falls
				// back to an empty array.
				if (fwInfoArr.length == 0) {
					continue;
				}

				// All generations share one list per type, so doFindFwFileInfo searches without
				// regard to generation.
				availFwFileInfoList.addAll(dtFwFileInfoList);
				availFwInfoMap.put(entry.getKey(), fwInfoArr);
			}

			this.availFwFileInfoMap.put(devType, availFwFileInfoList);
			this.availFwInfoMap.put(devType, availFwInfoMap);
		}
	}

	/**
	 * For each approved info, in approved order, takes the first available pair that compares
	 * equal (compareTo == 0) and drops approved entries that have no file. For example, approved
	 * [A, B, C] with files for C and A gives [A, C]. If two file names parse to equal infos, only
	 * the first one listed is used.
	 */
	private List<Pair<IArgoFwFileInfo, String>> doFilterFwFileInfos(final List<Pair<IArgoFwFileInfo, String>> availFwFileInfos, final IArgoFwFileInfo[] approvedFwInfos) {
		ArgUtils.assertNotNull(availFwFileInfos);
		ArgUtils.assertNotNull(approvedFwInfos);

		final List<Pair<IArgoFwFileInfo, String>> filteredFwFileInfos = new ArrayList<>(approvedFwInfos.length);

		for (final IArgoFwFileInfo approvedFwInfo : approvedFwInfos) {
			Pair<IArgoFwFileInfo, String> matchedFwFileInfo = null;
			for (final Pair<IArgoFwFileInfo, String> candidate : availFwFileInfos) {
				if (approvedFwInfo.compareTo(candidate.first) != 0) {
					continue;
				}

				matchedFwFileInfo = candidate;
				break;
			}

			if (matchedFwFileInfo == null) {
				continue;
			}

			filteredFwFileInfos.add(matchedFwFileInfo);
		}

		return filteredFwFileInfos;
	}

	private ArgoDeviceFirmwareInfo[] doCreateFwInfoArr(final List<Pair<IArgoFwFileInfo, String>> dtFwFileInfoList) {
		ArgUtils.assertNotNull(dtFwFileInfoList);

		if (dtFwFileInfoList.isEmpty()) {
			return new ArgoDeviceFirmwareInfo[0];
		}

		final int size = dtFwFileInfoList.size();
		final ArgoDeviceFirmwareInfo[] fwInfoArr = new ArgoDeviceFirmwareInfo[size];
		for (int i = 0; i < size; i++) {
			// Array positions follow list positions, so index i describes the same file as pair i.
			fwInfoArr[i] = dtFwFileInfoList.get(i).first.getFirmwareInfo();
		}

		return fwInfoArr;
	}

	@Override
	public ArgoDeviceFirmwareInfo[] getAvailable(final ArgoDeviceType deviceType, final ArgoDeviceGeneration deviceGeneration) throws IllegalArgumentException {
		ArgUtils.assertNotNull(deviceType);
		ArgUtils.assertNotNull(deviceGeneration);

		final Map<ArgoDeviceGeneration, ArgoDeviceFirmwareInfo[]> dtAvailMap = availFwInfoMap.get(deviceType);
		// An unknown type or generation yields an empty array, never null.
		final ArgoDeviceFirmwareInfo[] available = (dtAvailMap != null)?dtAvailMap.get(deviceGeneration):null;
		if (available == null) {
			return new ArgoDeviceFirmwareInfo[0];
		}

		// The clone keeps callers from replacing entries in the stored array; the info objects
		// themselves are shared.
		return available.clone();
	}

	/**
	 * Compares base names case-insensitively and returns the first match, or null if none matches;
	 * deviceGeneration is checked by the two-argument getAvailable.
	 */
	@Override
	public ArgoDeviceFirmwareInfo getAvailable(final ArgoDeviceType deviceType, final ArgoDeviceGeneration deviceGeneration, final String fwBaseName) throws IllegalArgumentException {
		ArgUtils.assertNotNull(deviceType);
		ArgUtils.assertNotNull(fwBaseName);

		final ArgoDeviceFirmwareInfo[] availFwInfos = getAvailable(deviceType, deviceGeneration);
		if (availFwInfos == null) {
			return null;
		}

		for (final ArgoDeviceFirmwareInfo availFwInfo : availFwInfos) {
			if (availFwInfo.getBaseName().equalsIgnoreCase(fwBaseName)) {
				return availFwInfo;
			}
		}

		return null;
	}

	@Override
	public synchronized IArgoFwFile load(final ArgoDeviceType deviceType, final ArgoDeviceFirmwareInfo fwInfo) throws IllegalArgumentException, IOException {
		ArgUtils.assertNotNull(deviceType);
		ArgUtils.assertNotNull(fwInfo);

		final Pair<IArgoFwFileInfo, String> fwFileInfo = doFindFwFileInfo(deviceType, fwInfo);
		if (fwFileInfo == null) {
			throw new FileNotFoundException("no file for: " + deviceType + " - " + fwInfo);
		}

		final String fileName = fwFileInfo.second;
		// Infos that resolve to the same file name share one cached instance.
		final IArgoFwFile existingFwFile = fwFileCache.get(fileName);
		if (existingFwFile != null) {
			return existingFwFile;
		}

		DefaultArgoFwFile fwFile;
		try {
			final EArgoFwFileType fwFileType = fwFileInfo.first.getFileType();
			if (EArgoFwFileType.NRF_DFU.equals(fwFileType)) {
				// NRF DFU files are not held in memory; they are copied to a temp zip file and
				// passed on as a file URI with empty data.
				final File tmpFile = doCreateTempFileCopy(fileName, NRF_DFU_TMP_FILE_PREFIX, NRF_DFU_TMP_FILE_SUFFIX);
				final String tmpFileUri = Uri.fromFile(tmpFile).toString();

				fwFile = new DefaultArgoFwFile(fwFileInfo.first, UBytes.EMPTY, new String[] {tmpFileUri});
			} else if (EArgoFwFileType.IFB.equals(fwFileType)) {
				final UBytes data = doLoadFile(fileName);
				// IFB files are decoded so that the payload and the comments are kept separately.
				final IfbRawFile ifbRawFile = ifbRawFileDecoder.decode(data);
				fwFile = new DefaultArgoFwFile(fwFileInfo.first, ifbRawFile.getFwData(), ifbRawFile.getComments());
			} else {
				// Any other file type is passed on as raw bytes.
				final UBytes data = doLoadFile(fileName);
				fwFile = new DefaultArgoFwFile(fwFileInfo.first, data);
			}
		} catch (CodecException | RuntimeException exc) {
			throw new IOException("internal error while loading file", exc);
		}

		fwFileCache.put(fileName, fwFile);

		return fwFile;
	}

	private Pair<IArgoFwFileInfo, String> doFindFwFileInfo(final ArgoDeviceType deviceType, final ArgoDeviceFirmwareInfo fwInfo) {
		final List<Pair<IArgoFwFileInfo, String>> dtFwFileInfoList = availFwFileInfoMap.get(deviceType);
		if (dtFwFileInfoList == null) {
			return null;
		}

		for (final Pair<IArgoFwFileInfo, String> curFileInfo : dtFwFileInfoList) {
			// Returns the first pair whose firmware info compares equal to the request.
			if (curFileInfo.first.getFirmwareInfo().compareTo(fwInfo) == 0) {
				return curFileInfo;
			}
		}

		return null;
	}

	private String doGetFilePath(String fileName) {
		return "argo/fw/" + fileName;
	}

	private UBytes doLoadFile(final String fileName) throws IOException {
		final AssetManager assetManager = appContext.getAssets();
		final String filePath = doGetFilePath(fileName);

		final UBytes data;
		LOGGER.debug("loading fw file: {}", fileName);
		try (final InputStream is = assetManager.open(filePath)) {
			final ByteArrayOutputStream byteOs = new ByteArrayOutputStream();
			StreamUtils.copy(is, byteOs);
			data = UBytes.createUnsafe(byteOs.toByteArray());
		}
		LOGGER.debug("successfully read {} bytes", data.length());

		return data;
	}

	private File doCreateTempFileCopy(final String fileName, final String tmpFilePrefix, final String tmpFileSuffix) throws IOException {
		// Each uncached NRF load creates a new temp file marked deleteOnExit; clearCache does not
		// remove files already created.
		final File tmpFile = File.createTempFile(tmpFilePrefix, tmpFileSuffix);
		tmpFile.deleteOnExit();

		final AssetManager assetManager = appContext.getAssets();
		final String filePath = doGetFilePath(fileName);

		LOGGER.debug("loading fw file: {}", fileName);
		try (final InputStream is = assetManager.open(filePath);
			 final OutputStream os = new FileOutputStream(tmpFile)) {

			StreamUtils.copy(is, os);
		}
		LOGGER.debug("successfully copied {} to tmp file {}", fileName, tmpFile.getName());

		return tmpFile;
	}

	@Override
	public synchronized void clearCache() {
		fwFileCache.clear();
	}
}
