/*
 * Holds one application entry, filled either by create, which runs Gson on the "data" object of a
 * response string, or by CREATOR when an instance is passed between Android components in a
 * Parcel. writeToParcel and createFromParcel must handle the parceled fields in the same order,
 * because a Parcel is read back by position. Only some fields travel through a Parcel: activation,
 * free_content, back_detail_url, back_check_url, isJoinCam and the inherited code and msg are not
 * written, so after a round trip they are null or default.
 */
package com.solsavio.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class AppData extends BaseData implements Parcelable {

    /**
     * Filled by Gson or setActivation and not written to the Parcel.
     */
    private String activation;

    /**
     * These package-private fields are also assigned directly by CREATOR, and each of them is
     * written to and read from the Parcel.
     */
    String id;
    String name;
    String tips;   //摘要
    String description; //应用介绍
    String full_name;
    /**
     * Gson fills this from a JSON array of strings; after unparceling it is an ArrayList, and a
     * null list comes back null.
     */
    List<String> tag;
    String icon;   //apk图标
    String grade;
    String star;
    String size;
    String version;
    String introduction;
    List<String> snapshots;
    String source_url;
    String weight;
    String update_time;
    String create_time;
    String category;
    String verify_status;
    String download_times;
    String author;
    String theme_picture;
    String preview;
    String file;
    String type;
    String detail_url;
    String share_url;

    /**
     * Apart from package_size and video, the private fields below are skipped by the Parcel code.
     */
    private String free_content;
    private String back_detail_url;
    private String back_check_url;
    private String isJoinCam;
    private String package_size;
    private String video;

    /**
     * Rebuilds an instance field by field, with each read mirroring a write in writeToParcel, so a
     * new field needs its read and its write inserted at the same position in both methods.
     */
    public static final Parcelable.Creator<AppData> CREATOR = new Creator<AppData>() {

		@Override
		public AppData createFromParcel(Parcel source) {
			AppData data =new AppData();     
            data.id = source.readString();
            data.name = source.readString();     
            data.tips = source.readString();     
            data.description = source.readString();    
            data.full_name= source.readString(); 
            // readArrayList pairs with writeList in writeToParcel; the String class loader is
            // enough because the list is declared to hold strings.
            data.tag = source.readArrayList(String.class.getClassLoader());        
            data.icon = source.readString(); 
            data.grade = source.readString();
            data.star = source.readString();
            data.size = source.readString();
            data.version = source.readString();
            data.introduction = source.readString();
            data.snapshots = source.readArrayList(String.class.getClassLoader());   
            data.source_url = source.readString();
            data.weight = source.readString();
            data.update_time = source.readString();
            data.create_time = source.readString();
            data.category = source.readString();
            data.verify_status = source.readString();
            data.download_times = source.readString();
            data.author = source.readString();
            data.theme_picture = source.readString();
            data.preview = source.readString();
            data.file = source.readString();
            data.type = source.readString();
            data.detail_url = source.readString();
            data.share_url = source.readString();
            // package_size and video are read last, matching the last two writes.
            data.package_size = source.readString();
            data.video = source.readString();
			return data;
		}

		@Override
		public AppData[] newArray(int size) {
			return new AppData[size];
		}
	};

    /**
     * Returns null when the input is not a JSON object; otherwise a "data" object is mapped by
     * field name, so {"code":1,"msg":"ok","data":{"name":"X"}} yields name "X", code 1 and msg
     * "ok".
     */
    public static AppData create(String input) {
        AppData data = new AppData();
        JSONObject orgObj = null;
        try {
            orgObj = new JSONObject(input);
        } catch (Exception e) {
        }

        if (orgObj == null) {
            data = null;
        } else {
            Type type = new TypeToken<AppData>() {
            }.getType();
            Gson gson = new Gson();
            if(orgObj.optJSONObject("data")!=null){
                data = gson.fromJson(orgObj.optJSONObject("data").toString(), type);
            }
            // Set after Gson has built the instance, since a "data" object replaces the object
            // created on entry; without one that object is kept and carries code and msg.
            data.setCode(orgObj.optInt("code"));
            data.setMsg(orgObj.optString("msg"));
        }

        return data;
    }

    public AppData() {
        super();
    }

    /**
     * Replaces a null name with an empty string and stores it, so this getter never returns null,
     * and later reads and parcel writes see "" as well.
     */
    public String getName() {
        if(name==null)name="";
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSnapshots(List<String> snapshots) {
        this.snapshots = snapshots;
    }

    public String getIsJoinCam() {
        return isJoinCam;
    }

    public void setIsJoinCam(String isJoinCam) {
        this.isJoinCam = isJoinCam;
    }

    public List<String> getSnapshots() {
        return snapshots;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public List<String> getTag() {
        return tag;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getSource_url() {
        return source_url;
    }

    public void setSource_url(String source_url) {
        this.source_url = source_url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getVerify_status() {
        return verify_status;
    }

    public void setVerify_status(String verify_status) {
        this.verify_status = verify_status;
    }

    public String getDownload_times() {
        return download_times;
    }

    public void setDownload_times(String download_times) {
        this.download_times = download_times;
    }

    public String getTheme_picture() {
        return theme_picture;
    }

    public void setTheme_picture(String theme_picture) {
        this.theme_picture = theme_picture;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    
    public String getActivation() {
        return activation;
    }

    public void setActivation(String activation) {
        this.activation = activation;
    }

    public String getFree_content() {
        return free_content;
    }

    public void setFree_content(String free_content) {
        this.free_content = free_content;
    }

    public String getBack_detail_url() {
        return back_detail_url;
    }

    public void setBack_detail_url(String back_detail_url) {
        this.back_detail_url = back_detail_url;
    }

    public String getBack_check_url() {
        return back_check_url;
    }

    public void setBack_check_url(String back_check_url) {
        this.back_check_url = back_check_url;
    }

	public String getDetail_url() {
		return detail_url;
	}

	public void setDetail_url(String detail_url) {
		this.detail_url = detail_url;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public String getPackage_size() {
		return package_size;
	}

	public void setPackage_size(String package_size) {
		this.package_size = package_size;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);	
		dest.writeString(name);	
		dest.writeString(tips);	
		dest.writeString(description);	
		dest.writeString(full_name);	
		// writeList stores a length and then each element; a null list is written as a marker that
		// reads back as null.
		dest.writeList(tag);	
		dest.writeString(icon);	
		dest.writeString(grade);	
		dest.writeString(star);	
		dest.writeString(size);	
		dest.writeString(version);	
		dest.writeString(introduction);	
		dest.writeList(snapshots);	
		dest.writeString(source_url);	
		dest.writeString(weight);	
		dest.writeString(update_time);	
		dest.writeString(create_time);	
		dest.writeString(category);	
		dest.writeString(verify_status);	
		dest.writeString(download_times);	
		dest.writeString(author);	
		dest.writeString(theme_picture);	
		dest.writeString(preview);	
		dest.writeString(file);	
		dest.writeString(type);	
		dest.writeString(detail_url);	
		dest.writeString(share_url);	
		dest.writeString(package_size);
		dest.writeString(video);	
	}

	/**
	 * Filled by Gson from a "video" key and carried through the Parcel as its final string.
	 */
	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}



}
