/*
 * Reads a CPU temperature in whole degrees from kernel sysfs files. getTemperature first tries the
 * path cached in preferences, then scanThermalZones over the thermal_zone and hwmon directories,
 * then probeTemperaturePaths over a fixed list. When a scan finds a positive number, it stores the
 * file path in CleanApplication.temperaturePath and under global_temp_path, so the next call reads
 * that file directly. Raw values are divided by 10 until they are at most 100, most paths also
 * double small values, and any path listed in the blacklist preference file is skipped; 0 means no
 * reading.
 */
package com.ralvanix.clean.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralvanix.clean.main.CleanApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

public final class TemperatureReader
{
  private static int scanThermalZones(String path, String prefix, String typeFile, String tempFile, Context context)
  {
    int temperature = 0;
    try
    {
      File dir = new File(path);
      if (dir.exists())
      {
        File[] files = dir.listFiles();
        // Sorting is by path text, so thermal_zone10 comes before thermal_zone2. A null listing
        // makes the sort throw, and the catch returns 0.
        Arrays.sort(files);
        for (File zone : files)
        {
          if (zone.isDirectory() && zone.getName().startsWith(prefix))
          {
            File typeF = new File(zone.getAbsolutePath() + File.separator + typeFile);
            if (typeF.exists())
            {
              // readFileText ends every line with a newline, which is why the type names below are
              // compared with a trailing newline; the startsWith and contains checks catch
              // prefixes and variants.
              String type = readFileText(typeF.getAbsolutePath());
              // skip battery, charger and other non-CPU sensors
              if (!type.equalsIgnoreCase("battery\n") && !type.equalsIgnoreCase("bms\n")
                  && !type.equalsIgnoreCase("ti-charger\n") && !type.equalsIgnoreCase("ti-bms\n")
                  && !type.equalsIgnoreCase("mtktswmt\n") && !type.equalsIgnoreCase("mtktspmic\n")
                  && !type.equalsIgnoreCase("mtktsabb\n") && !type.equalsIgnoreCase("mtktsbattery\n")
                  && !type.equalsIgnoreCase("mtktsbuck\n") && !type.equalsIgnoreCase("mtktsAP\n")
                  && !type.equalsIgnoreCase("GPU-therm\n") && !type.equalsIgnoreCase("MEM-therm\n")
                  && !type.equalsIgnoreCase("PLL-therm\n") && !type.equalsIgnoreCase("Tboard-therm\n")
                  && !type.equalsIgnoreCase("Tboard_tegra\n") && !type.equalsIgnoreCase("Tdiode_tegra\n")
                  && !type.equalsIgnoreCase("therm_est\n") && !type.equalsIgnoreCase("emmc_therm\n")
                  && !type.startsWith("pm8") && !type.equalsIgnoreCase("pa_therm\n")
                  && !type.equalsIgnoreCase("chg_therm\n") && !type.equalsIgnoreCase("wchg_therm\n")
                  && !type.contains("battery") && !type.contains("max77854-fuelgauge"))
              {
                File tempF = new File(zone.getAbsolutePath() + File.separator + tempFile);
                if (tempF.exists() && !isBlacklisted(tempF.getAbsolutePath(), context))
                {
                  String tempS = readFileText(tempF.getAbsolutePath());
                  if (isNumeric(tempS.trim()) && Integer.parseInt(tempS.trim()) > 0)
                  {
                    temperature = Integer.parseInt(tempS.trim());
                    // No doubling happens here: 45000 becomes 4500, 450, then 45, while a raw 5
                    // stays 5. The first zone that passes the filters and reads a positive number
                    // is used, and the method returns at once.
                    while (temperature > 100)
                    {
                      temperature /= 10;
                    }
                    CleanApplication.temperaturePath = tempF.getAbsolutePath();
                    getCleanPreferences(context).edit().putString("global_temp_path", CleanApplication.temperaturePath).commit();
                    return temperature;
                  }
                }
              }
            }
          }
        }
        return temperature;
      }
    }
    catch (Exception e) {}
    return temperature;
  }

  /**
   * Uses the first listed path that is not blacklisted and reads as a positive integer. The value
   * is scaled into the range 21 to 100: for example, 9 becomes 18 and then 36. Missing files read
   * as an empty string, which fails the numeric check. The method returns 0 if no path qualifies.
   */
  private static int probeTemperaturePaths(ArrayList<String> hwPaths, Context context)
  {
    int temperature = 0;
    Iterator<String> iterator = hwPaths.iterator();
    while (iterator.hasNext())
    {
      String str = iterator.next();
      if (isBlacklisted(str, context))
      {
        continue;
      }
      String temp = "";
      temp = TemperatureReader.readFileText(str);
      if ((!isNumeric(temp.trim())) || (Integer.parseInt(temp.trim()) <= 0))
      {
        continue;
      }
      temperature = Integer.parseInt(temp.trim());
      while (temperature > 100)
      {
        temperature /= 10;
      }
      while (temperature <= 20)
      {
        temperature *= 2;
      }
      CleanApplication.temperaturePath = str;
      TemperatureReader.getCleanPreferences(context).edit().putString("global_temp_path", CleanApplication.temperaturePath).commit();
      break;
    }
    return temperature;
  }

  /**
   * Preference file holding the chosen sensor path under global_temp_path; mode 0 is
   * Context.MODE_PRIVATE.
   */
  public static SharedPreferences getCleanPreferences(Context context)
  {
    return context.getSharedPreferences("com.lionmobi.powerclean_preferences", 0);
  }

  /**
   * Returns an empty string for a missing file, otherwise every line followed by a newline, so a
   * one-line reading 45000 comes back as 45000 with a newline, which callers trim. On IOException,
   * whatever was read before the error is returned.
   */
  public static String readFileText(String path)
  {
    if (!new File(path).exists()) {
      return "";
    }
    StringBuffer fileContent = new StringBuffer();
    try (BufferedReader reader = new BufferedReader(new FileReader(new File(path))))
    {
      while (true)
      {
        String line = reader.readLine();
        if (line == null)
        {
          reader.close();
          return fileContent.toString();
        }
        fileContent.append(line + "\n");
      }
    }
    catch (IOException e){}
    return fileContent.toString();//in case of an exception
  }
  /**
   * Matches path against the stored values, not the keys, so an entry under any key blocks that
   * path; an empty file blocks nothing.
   */
  private static boolean isBlacklisted(String path, Context context)
  {
    SharedPreferences sp = null;
    sp = getTempBlackListPrefs(context);
    Map list = null;
    list = sp.getAll();
    if (list == null) {
      return false;
    }
    return list.containsValue(path);
  }

  public final static SharedPreferences getTempBlackListPrefs(Context context) {
    return context.getSharedPreferences("temp_black_list_file", Context.MODE_PRIVATE);
  }
  
  /**
   * Accepts only ASCII digits, so values such as -5, 4.5 or a space-padded 45 are rejected, as are
   * null and empty strings.
   */
  public static final boolean isNumeric(String value) {
    boolean result = false;
    if (!TextUtils.isEmpty(value)) {
      result = value.matches("^[0-9]*$");
    } else {
      result = false;
    }
    return result;
  }
  public static int getTemperature(Context context)
  {
    ArrayList<String> temp;
    int temperature = 0;
    temp = new ArrayList<String>();
    String value = "";
    value = TemperatureReader.getCleanPreferences(context).getString("global_temp_path", "");
    CleanApplication.temperaturePath = value;
    // Cached reading: 45000 becomes 4500, 450, then 45, and a reading of 9 doubles to 18, then 36.
    // A reading of 0 skips both loops and leads to the scans below.
    if ((TextUtils.isEmpty(CleanApplication.temperaturePath)) || (!isNumeric(value = TemperatureReader.readFileText(CleanApplication.temperaturePath).trim())))
    {
      temperature = 0;
    }
    else
    {
      temperature = Integer.parseInt(value.trim());
      while (temperature > 100)
      {
        temperature /= 10;
      }
      while (temperature > 0 && temperature <= 19)
      {
        temperature <<= 1;
      }
    }
    int result = temperature;
    // Scans run only when the cached path gave nothing positive, thermal zones before hwmon; each
    // scan that succeeds replaces the cached path.
    if (result <= 0)
    {
      temperature = TemperatureReader.scanThermalZones("/sys/class/thermal/", "thermal_zone", "type", "temp", context);
      if (temperature > 0)
      {
        result = temperature;
      }
      else
      {
        temperature = TemperatureReader.scanThermalZones("/sys/class/hwmon/", "hwmon", "name", "temp1_input", context);
        if (temperature > 0)
        {
          result = temperature;
        }
        else
        {
          temp.add("/sys/class/i2c-adapter/i2c-4/4-004c/temperature");
          temp.add("/sys/devices/system/cpu/cpu0/cpufreq/cpu_temp");
          temp.add("/sys/devices/system/cpu/cpu0/cpufreq/FakeShmoo_cpu_temp");
          temp.add("/sys/devices/platform/tegra-i2c.3/i2c-4/4-004c/temperature");
          temp.add("/sys/devices/platform/omap/omap_temp_sensor.0/temperature");
          temp.add("/sys/devices/platform/tegra_tmon/temp1_input");
          temp.add("/sys/devices/platform/s5p-tmu/temperature");
          temp.add("/sys/kernel/debug/tegra_thermal/temp_tj");
          temp.add("/sys/class/hwmon/hwmon1/device/soc_temp_input");
          temp.add("/sys/class/hwmon/hwmon2/device/soc_temp_input");
          temp.add("/sys/devices/platform/s5p-tmu/curr_temp");
          // At this point the static path still holds the preference value read above, because the
          // scans set it only when they succeed.
          if (TextUtils.isEmpty(CleanApplication.temperaturePath))
          {
            temperature = TemperatureReader.probeTemperaturePaths(temp, context);
          }
          else
          {
            value = TemperatureReader.readFileText(CleanApplication.temperaturePath).trim();
            // A cached path that no longer gives a number, or gives 0, falls back to the fixed list.
            if (TemperatureReader.isNumeric(value))
            {
              temperature = Integer.parseInt(value.trim());
              while (temperature > 100)
              {
                temperature /= 10;
              }
              while (temperature > 0 && temperature <= 20)
              {
                temperature *= 2;
              }
              if (temperature <= 0)
              {
                temperature = TemperatureReader.probeTemperaturePaths(temp, context);
              }
            }
            else
            {
              temperature = TemperatureReader.probeTemperaturePaths(temp, context);
            }
          }
          result = temperature;
        }
      }
    }

    // Final range guard: a result below 0 or of 125 and above is reported as 0, the same as no
    // reading.
    if ((result < 0) || (result >= 125)) {
      result = 0;
    }
    return result;
  }
}
