-- The database the SQL tools read and write: one "entries" table and one "_data" table of XML per
-- kind of item, joined on entries.entry_id = data.db_item_id. Load into an empty database with
--   mysql -u USER -p DATABASE < Database_Utility_Libraries/schema.sql

CREATE TABLE materials (
	entry_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	name VARCHAR(255),
	description TEXT,
	access_information VARCHAR(255),
	type VARCHAR(255),
	composition TEXT,
	model_data TEXT,
	picture_list TEXT,
	brdf_model VARCHAR(255),
	number_brdf INT,
	tc_measurement_type VARCHAR(32),
	sh_measurement_type VARCHAR(32),
	mass_dens_measurement_type VARCHAR(32),
	solar_absorbtivity DOUBLE,
	solar_abs_variance DOUBLE,
	tot_hemi_emissivity DOUBLE,
	tot_hemi_emis_variance DOUBLE,
	minimum_wavelength DOUBLE,
	maximum_wavelength DOUBLE,
	minimum_data_value DOUBLE,
	maximum_data_value DOUBLE
);

CREATE TABLE material_data (
	db_item_id INT NOT NULL PRIMARY KEY,
	xml_data LONGTEXT,
	data_check BIGINT
);

CREATE TABLE backgrounds (
	entry_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	name VARCHAR(255),
	description TEXT,
	access_information VARCHAR(255),
	type VARCHAR(255),
	composition TEXT,
	model_data TEXT,
	picture_list TEXT,
	associated_material VARCHAR(255),
	minimum_wavelength DOUBLE,
	maximum_wavelength DOUBLE,
	minimum_data_value DOUBLE,
	maximum_data_value DOUBLE
);

CREATE TABLE background_data (
	db_item_id INT NOT NULL PRIMARY KEY,
	xml_data LONGTEXT,
	data_check BIGINT
);

CREATE TABLE sensors (
	entry_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	name VARCHAR(255),
	description TEXT,
	access_information VARCHAR(255)
);

CREATE TABLE sensor_data (
	db_item_id INT NOT NULL PRIMARY KEY,
	xml_data LONGTEXT,
	data_check BIGINT
);

CREATE TABLE atmospheres (
	entry_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	name VARCHAR(255),
	description TEXT,
	access_information VARCHAR(255)
);

CREATE TABLE atmosphere_data (
	db_item_id INT NOT NULL PRIMARY KEY,
	xml_data LONGTEXT,
	data_check BIGINT
);

CREATE TABLE irradiances (
	entry_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	name VARCHAR(255),
	description TEXT,
	access_information VARCHAR(255)
);

CREATE TABLE irradiance_data (
	db_item_id INT NOT NULL PRIMARY KEY,
	xml_data LONGTEXT,
	data_check BIGINT
);

CREATE TABLE contamination_models (
	entry_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	name VARCHAR(255)
);

CREATE TABLE contamination_model_data (
	db_item_id INT NOT NULL PRIMARY KEY,
	xml_data LONGTEXT
);

CREATE TABLE wet_sand_models (
	entry_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	name VARCHAR(255)
);

CREATE TABLE wet_sand_model_data (
	db_item_id INT NOT NULL PRIMARY KEY,
	xml_data LONGTEXT
);

CREATE TABLE images (
	name VARCHAR(255)
);

CREATE TABLE selection_trees (
	name VARCHAR(255),
	xml_data LONGTEXT
);

CREATE TABLE db_configuration (
	name VARCHAR(255),
	description TEXT,
	access_information VARCHAR(255)
);

-- The "NEF 12.1" layout, read only by the 12.1 modes of Paste BULK to SQL and Recalculate
-- Taxonomy Memberships.
CREATE TABLE Materials (
	EntryId INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	Name VARCHAR(255)
);

CREATE TABLE BulkParameters (
	DBItemId INT NOT NULL PRIMARY KEY,
	ThermalConductivityVariance VARCHAR(255),
	SpecificHeatVarianc VARCHAR(255)
);

CREATE TABLE MaterialTaxonomy (
	DBItemId INT NOT NULL PRIMARY KEY,
	Classes TEXT,
	Groups TEXT
);

CREATE TABLE SelectionTrees (
	Name VARCHAR(255),
	XMLData LONGTEXT
);
